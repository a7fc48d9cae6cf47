// Stand-in for the Amazon store's licence (DRM) library. onCreate with true asks the licence
// server, whose stand-in here always refuses, and then shows the licence dialog.
package com.amazon.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

public class Kiwi {

    public static final int LICENSE_DIALOG_ID = 0x4b697769;

    // The licence server's stand-in: no licence is ever verified.
    private static boolean licenseServerAccepts(Activity activity) {
        return false;
    }

    public static void onCreate(Activity activity, boolean checkLicense) {
        if (checkLicense && !licenseServerAccepts(activity))
            activity.showDialog(LICENSE_DIALOG_ID);
    }

    public static Dialog onCreateDialog(final Activity activity, int id) {
        if (id != LICENSE_DIALOG_ID)
            return null;
        return new AlertDialog.Builder(activity)
                .setMessage("The licence could not be verified.")
                .setCancelable(false)
                .setPositiveButton("Quit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .create();
    }

    // No activity is started for a result here, so none is consumed.
    public static boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
