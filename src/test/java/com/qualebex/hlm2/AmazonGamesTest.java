package com.qualebex.hlm2;

import android.content.pm.PackageInfo;

import com.amazon.ags.api.AmazonGamesClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AmazonGamesTest {

    @Test
    public void signsInOnAnAmazonModelWithTheService() {
        PackageInfo service = new PackageInfo();
        // The stub's initialize checks only that this package name is known to the package
        // manager, so a bare PackageInfo is enough to make it bind.
        service.packageName = AmazonGamesClient.SERVICE_PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(service);

        // The asserts right after setup rely on the callback that the stub posts to the main
        // looper having already run.
        ActivityController<TVActivity> controller = Host.start("AFTB");
        assertEquals("Signed in", TVActivity.isAmazonSignedIn());
        assertEquals("OK", TVActivity.checkIfReady());
        assertSame(AmazonGamesClient.getInstance(), controller.get().agsClient);
        // initializeJni only logs in the stub, so counting its lines counts hand-overs to the
        // engine side.
        assertEquals(1, Host.logged("AmazonGamesClient", "initializeJni"));

        controller.pause();
        assertEquals(1, Host.logged("AmazonGamesClient", "release"));
        controller.resume();
        // Counts add up over the whole test: the hand-over on resume brings initializeJni to 2,
        // while release stays at 1.
        assertEquals(2, Host.logged("AmazonGamesClient", "initializeJni"));
        assertSame(AmazonGamesClient.getInstance(), controller.get().agsClient);

        controller.pause().stop().destroy();
        // Only shutdown clears the stub's instance, so this shows that destroy called it; pause
        // only logged release and left the instance set, as the assertSame after resume shows.
        assertFalse(AmazonGamesClient.isInitialized());
    }

    @Test
    public void notSignedInWithoutTheService() {
        // This is set by hand because no Host.start has run yet in this test; -1 is also the value
        // Host.start resets it to.
        TVActivity.amazonInitialized = -1;
        assertEquals("Connecting", TVActivity.isAmazonSignedIn());
        assertEquals("NO", TVActivity.checkIfReady());

        // AFTM is an Amazon model, but no service package is installed here, so the stub answers
        // with onServiceNotReady and no client is kept.
        TVActivity activity = Host.start("AFTM").get();
        assertEquals("Not signed in", TVActivity.isAmazonSignedIn());
        assertEquals("OK", TVActivity.checkIfReady());
        assertNull(activity.agsClient);
        assertEquals(1, Host.logged("Amazon", "onServiceNotReady CANNOT_BIND"));
    }

    @Test
    public void otherModelsSkipTheService() {
        // No onServiceNotReady line at all shows that initialize was never called, not that it
        // failed.
        Host.start("Nexus Player");
        assertEquals("Not signed in", TVActivity.isAmazonSignedIn());
        assertEquals(0, Host.logged("Amazon", "onServiceNotReady"));
    }
}
