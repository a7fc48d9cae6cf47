// Stand-in for an outside library whose names hide what it does; TVActivity.onCreate calls it
// first with the activity. It does nothing here.
package androidx.loader.app.services;

import android.app.Activity;

public class l {
    public static void j(Activity activity) {
    }
}
