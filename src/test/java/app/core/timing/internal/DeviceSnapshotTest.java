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
        RuntimeEnvironment.getApplication();
        DeviceSnapshot snapshot = DeviceSnapshot.getInstance();
        snapshot.initialize();
        assertEquals(Build.VERSION.RELEASE, snapshot.adKeys);
        assertEquals(Build.BRAND, snapshot.adConfig);
        assertEquals(Build.MODEL, snapshot.splashAd);
        assertEquals(Locale.getDefault().getCountry(), snapshot.getCountryCode());
    }
}
