// Stand-in for an outside library whose names hide what it does; TVActivity.onCreate calls it
// first with the activity. It does nothing here.
package apkvision;

import android.app.Activity;

public class YnLbgyrEk {
    public static void vPoUAvVoP(Activity activity) {
    }
}
