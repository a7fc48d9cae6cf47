/*
 * Gives every test the same start: it sets the model, clears TVActivity's static readiness,
 * sign-in and static-data state left by earlier starts, and only then builds the activity.
 */
package com.qualebex.hlm2;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

// Starts TVActivity as the host does, on a given model, with the wad copy run in place.
final class Host {

    static ActivityController<TVActivity> start(String model) {
        ShadowBuild.setModel(model);
        TVActivity._ready = "NO";
        TVActivity.amazonInitialized = -1;
        TVActivity.staticDataResolved = false;
        // Runnable::run runs each AsyncTask on the calling thread during setup, so its work is
        // done when start returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return Robolectric.buildActivity(TVActivity.class).setup();
    }

    static long logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(text)).count();
    }
}
