/*
 * Launches the main screen twice under Robolectric and checks what it stores in preferences: a
 * non-blank serial number, the build's version name and platform id "14". The second launch must
 * reuse the serial from the first, and that serial must also be the value in
 * PlatformConfig.SERIAL_NUMBER.
 */
package com.jalneria.secol.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jalneria.secol.global.PlatformConfig;
import com.jalneria.secol.thirdLibs.util.PrefUtil;
import com.jalneria.shanagbanban.BuildConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launchStoresPlatformValuesAndKeepsTheSerial() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        String serial = PrefUtil.getString(first, "SerialNumber", "");
        assertFalse(serial.trim().isEmpty());
        assertEquals(BuildConfig.VERSION_NAME, PrefUtil.getString(first, "Version", ""));
        assertEquals("14", PrefUtil.getString(first, "PLATFROM_ID", ""));

        // The second launch reads the preferences the first one wrote, so the serial must not be
        // made again.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(serial, PrefUtil.getString(second, "SerialNumber", ""));
        assertEquals(serial, PlatformConfig.SERIAL_NUMBER);
    }
}
