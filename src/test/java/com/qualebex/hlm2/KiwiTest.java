package com.qualebex.hlm2;

import android.app.AlertDialog;
import android.os.Bundle;

import com.amazon.android.Kiwi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KiwiTest {

    @Test
    public void refusedLicenceShowsADialogThatEndsTheGame() {
        TVActivity activity = Host.start("robolectric").get();
        // The stub's onCreate calls showDialog, which gets its dialog through the activity's
        // onCreateDialog, so the dialog is already up once setup returns.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's listener runs from a message posted to the main looper, so the looper is
        // idled before isFinishing is read.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyKiwisDialogIdGetsKiwisDialog() {
        TVActivity activity = Host.start("robolectric").get();
        assertNotNull(activity.onCreateDialog(Kiwi.LICENSE_DIALOG_ID));
        assertNotNull(activity.onCreateDialog(Kiwi.LICENSE_DIALOG_ID, new Bundle()));
        // 1 stands for any id other than the licence id; both overloads give null for it.
        assertNull(activity.onCreateDialog(1));
        assertNull(activity.onCreateDialog(1, new Bundle()));
    }

    @Test
    public void resultsReachTheEngineOnNvidiaAndNexusModelsOnly() {
        TVActivity activity = Host.start("robolectric").get();
        // The robolectric model is not one whose results are forwarded. The model is then switched
        // on the live activity, which shows the check is made on every call.
        activity.onActivityResult(3, 4, null);
        assertEquals(0, Host.logged("JAVA", "requestCode:3"));

        ShadowBuild.setModel("SHIELD Tablet");
        activity.onActivityResult(3, 4, null);
        assertEquals(1, Host.logged("JAVA", "requestCode:3 resultCode:4"));
    }
}
