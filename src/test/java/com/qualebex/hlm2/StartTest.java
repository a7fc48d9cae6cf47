/*
 * Checks what a start leaves behind. These are TVActivity's static activity, package name, content
 * directory and device id. The wad asset is copied into the data directory when the file there is
 * missing or shorter, and kept when it is as long. The immersive system UI flags come back after
 * being cleared. Each test starts through Host.start, so the copy has finished before the asserts
 * run.
 */
package com.qualebex.hlm2;

import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * These are the six flags TVActivity must leave on the decor view; getSystemUiVisibility has
     * to equal exactly this set.
     */
    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private final String dataDir = RuntimeEnvironment.getApplication().getApplicationInfo().dataDir;
    /**
     * The copy sits at the same relative path under the data directory as the asset does under
     * assets.
     */
    private final File wad = new File(dataDir, TVActivity.assetWadPath);

    @Test
    public void startResolvesStaticDataAndGetsReady() {
        // Robolectric returns what is put here as ANDROID_ID, so getId can be checked against a
        // known value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3");
        TVActivity activity = Host.start("robolectric").get();

        assertSame(activity, TVActivity.thisActivity);
        assertEquals("com.qualebex.hlm2", TVActivity.packageName);
        // The content directory is the application's data directory itself.
        assertEquals(dataDir, TVActivity.getContentDir());
        assertEquals("OK", TVActivity.isStaticDataResolved());
        assertEquals("a1b2c3", TVActivity.getId());
        assertEquals("OK", TVActivity.checkIfReady());
    }

    @Test
    public void wadIsCopiedWhenMissingOrShort() throws Exception {
        byte[] asset;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(TVActivity.assetWadPath)) {
            asset = in.readAllBytes();
        }
        Host.start("robolectric");
        assertArrayEquals(asset, Files.readAllBytes(wad.toPath()));

        // A file one byte shorter than the asset is replaced by a full copy on the next start.
        Files.write(wad.toPath(), Arrays.copyOf(asset, asset.length - 1));
        Host.start("robolectric");
        assertArrayEquals(asset, Files.readAllBytes(wad.toPath()));
        assertEquals("OK", TVActivity.checkIfReady());
    }

    @Test
    public void wadAsLongAsTheAssetIsKept() throws Exception {
        // wadSizeInAssets gives the asset's length. A file of that many 'x' bytes is kept
        // untouched, so the check compares sizes only, not contents.
        byte[] same = new byte[(int) Host.start("robolectric").get().wadSizeInAssets()];
        Arrays.fill(same, (byte) 'x');
        Files.write(wad.toPath(), same);
        Host.start("robolectric");
        assertArrayEquals(same, Files.readAllBytes(wad.toPath()));
        assertEquals("OK", TVActivity.checkIfReady());
    }

    @Test
    public void immersiveFlagsAreKeptOn() {
        View decor = Host.start("robolectric").get().getWindow().getDecorView();
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility());
        decor.setSystemUiVisibility(0);
        // The flags are back after 3 seconds idle, and again after a second clearing and 5
        // seconds, so restoring them is not a one-off.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility());
        decor.setSystemUiVisibility(0);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility());
    }
}
