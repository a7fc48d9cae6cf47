// Stand-in for the OUYA console's controller service: nothing to do off the console.
package tv.ouya.console.api;

import android.content.Context;

public class OuyaController {
    public static void init(Context context) {
    }

    public static void showCursor(boolean visible) {
    }
}
