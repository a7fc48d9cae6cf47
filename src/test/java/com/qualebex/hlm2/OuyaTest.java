package com.qualebex.hlm2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class OuyaTest {

    @Test
    public void savedDataIsReadBackByKey() {
        assertEquals("OK", TVActivity.storeOuyaData("slot1", "level 3"));
        assertEquals("OK", TVActivity.storeOuyaData("slot2", "level 7"));
        assertEquals("level 3", TVActivity.getOuyaData("slot1"));
        assertEquals("level 7", TVActivity.getOuyaData("slot2"));
        assertEquals("YES", TVActivity.ouyaFileExists("slot2"));

        // slot9 was never stored, so the facade's map gives null and ouyaFileExists answers NO.
        assertNull(TVActivity.getOuyaData("slot9"));
        assertEquals("NO", TVActivity.ouyaFileExists("slot9"));
    }

    @Test
    public void startOnTheConsoleGoesOnWithoutASigningKey() {
        Host.start("OUYA Console");
        assertEquals(1, Host.logged("", "Failed to load signing key"));
        assertEquals("OK", TVActivity.checkIfReady());
    }
}
