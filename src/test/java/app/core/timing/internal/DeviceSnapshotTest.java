/*
 * Checks that DeviceSnapshot.initialize copies the OS release, brand and model from Build, and
 * that getCountryCode returns the default locale's country.
 */
package app.core.timing.internal;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DeviceSnapshotTest {

    @Test
    public void initializeTakesTheDeviceFacts() {
        // Touching the application makes sure the Robolectric environment is ready before the
        // snapshot reads the device facts.
        RuntimeEnvironment.getApplication();
        DeviceSnapshot snapshot = DeviceSnapshot.getInstance();
        snapshot.initialize();
        assertEquals(Build.VERSION.RELEASE, snapshot.osVersion);
        assertEquals(Build.BRAND, snapshot.brand);
        assertEquals(Build.MODEL, snapshot.model);
        assertEquals(Locale.getDefault().getCountry(), snapshot.getCountryCode());
    }
}
