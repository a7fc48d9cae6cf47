// Stand-in for Amazon GameCircle's sign-in service SDK. The service is there only when the
// device has its app installed; initialize answers on the main thread after it returns, as a bind
// does. initializeJni hands the client to the engine's side, the native stand-in here.
package com.amazon.ags.api;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.EnumSet;

public class AmazonGamesClient {

    public static final String SERVICE_PACKAGE = "com.amazon.ags.app";

    private static AmazonGamesClient instance;

    public static void initialize(final Activity activity, final AmazonGamesCallback callback,
                                  EnumSet<AmazonGamesFeature> features) {
        boolean installed;
        try {
            activity.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        final boolean bound = installed;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (bound) {
                    instance = new AmazonGamesClient();
                    callback.onServiceReady(instance);
                } else {
                    callback.onServiceNotReady(AmazonGamesStatus.CANNOT_BIND);
                }
            }
        });
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public static AmazonGamesClient getInstance() {
        return instance;
    }

    public void initializeJni() {
        Log.d("AmazonGamesClient", "initializeJni");
    }

    public void release() {
        Log.d("AmazonGamesClient", "release");
    }

    public void shutdown() {
        instance = null;
    }
}
