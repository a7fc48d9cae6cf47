/*
 * Checks TVActivity's static device queries against Robolectric shadows. These are the model name
 * and Amazon flag from Build.MODEL, the language from the default Locale, the count of game
 * controllers among input devices, and network state from the connectivity manager. Also checks
 * that terminateApp kills the test's own process. Most run without an activity; the network test
 * starts one first and then shadows TVActivity.connectivityManager, whose state isNetworkAvailable
 * answers from.
 */
package com.qualebex.hlm2;

import android.content.Context;
import android.hardware.input.InputManager;
import android.view.InputDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.InputDeviceBuilder;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Method;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void modelsAreNamedAndAmazonOnesKnown() {
        // Each row holds the model, the expected name and the expected isAmazon. The last two rows
        // show the match is exact and case-sensitive: SHIELD alone is ShieldPortable, and
        // lowercase shield is Unknown.
        String[][] models = {{"AFTB", "AmazonTV", "true"}, {"AFTM", "Stick", "true"},
                {"OUYA Console", "Ouya", "false"}, {"Nexus Player", "Nexus", "false"},
                {"SHIELD Tablet", "Shield", "false"}, {"SHIELD", "ShieldPortable", "false"},
                {"shield", "Unknown", "false"}};
        for (String[] m : models) {
            ShadowBuild.setModel(m[0]);
            // The model string is the assert message, so a failure names its row.
            assertEquals(m[0], m[1], TVActivity.getModel());
            assertEquals(m[0], Boolean.parseBoolean(m[2]), TVActivity.isAmazon());
        }
    }

    @Test
    public void languageComesFromTheDefaultLocale() {
        // Locale.FRANCE is fr_FR; only the language part comes back.
        Locale.setDefault(Locale.FRANCE);
        assertEquals("fr", TVActivity.getLang());
    }

    @Test
    public void onlyGameControllersAreCounted() {
        InputManager input = (InputManager) RuntimeEnvironment.getApplication().getSystemService(Context.INPUT_SERVICE);
        // With no devices added the count is the string "0"; counts come back as strings, not
        // ints.
        assertEquals("0", TVActivity.getGameControllersNumber());
        // Device 7 is a keyboard and device 8 a gamepad. Only the gamepad source raises the count,
        // from 0 to 1.
        shadowOf(input).addInputDevice(InputDeviceBuilder.newBuilder().setId(7)
                .setSources(InputDevice.SOURCE_KEYBOARD).build());
        shadowOf(input).addInputDevice(InputDeviceBuilder.newBuilder().setId(8)
                .setSources(InputDevice.SOURCE_GAMEPAD).build());
        assertEquals("1", TVActivity.getGameControllersNumber());
    }

    @Test
    public void networkIsReportedFromTheActiveConnection() throws Exception {
        Host.start("robolectric");
        // isNetworkAvailable is private, so it is reached by reflection; invoke(null) works
        // because the method is static.
        Method isNetworkAvailable = TVActivity.class.getDeclaredMethod("isNetworkAvailable");
        isNetworkAvailable.setAccessible(true);
        // Robolectric's shadow starts with a connected active network, so the first call gives
        // YES. Clearing the active network info makes the same call give NO.
        assertEquals("YES", isNetworkAvailable.invoke(null));
        shadowOf(TVActivity.connectivityManager).setActiveNetworkInfo(null);
        assertEquals("NO", isNetworkAvailable.invoke(null));
    }

    @Test
    public void terminateAppKillsThisProcess() {
        // ShadowProcess records kills instead of ending the JVM, so the same pid can be checked
        // before and after.
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        TVActivity.terminateApp();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
