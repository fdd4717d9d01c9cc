/*
 * Checks how DeviceIdManager derives its id from ANDROID_ID and stores it in PreferenceStore, and
 * when getCachedId builds the id on a miss. Each test clears the store and sets ANDROID_ID first,
 * because the result depends on both.
 */
package app.core.common.common.device;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.provider.Settings;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.common.common.base.ActivityStateTracker;
import app.sdk.base.common.util.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {

    @Test
    public void buildDeviceIdTakesTheAndroidIdAndStoresIt() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore.clear();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        DeviceIdManager manager = new DeviceIdManager();

        manager.buildDeviceId();

        // The id is the name-based UUID (version 3, MD5) of the ANDROID_ID bytes, so "a1b2c3"
        // always maps to the same id.
        assertEquals(UUID.nameUUIDFromBytes("a1b2c3".getBytes()).toString(), manager.deviceId);
        // id and source are stored under one hidden key: the source, written last, stays
        assertEquals("a1b2c3", PreferenceStore.getMMKV().getString("", null));
        assertEquals("3c086f596b4aee58e1d71b3626fefc87", manager.getStoredId());
    }

    @Test
    public void cachedIdIsBuiltOnlyOnAMissMoreThanOneAndAHalfSecondsAfterTheFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore.clear();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "d4e5");
        ActivityStateTracker.getInstance().onActivityCreated(null, null);
        DeviceIdManager manager = new DeviceIdManager();

        // Two calls made straight away both return an empty string, since it is too soon to build
        // the id.
        assertEquals("", manager.getCachedId());
        assertEquals("", manager.getCachedId());
        // After a 1.6-second sleep, which is past the one-and-a-half-second limit, a miss builds
        // the id from "d4e5" and returns it.
        Thread.sleep(1600);
        assertEquals(UUID.nameUUIDFromBytes("d4e5".getBytes()).toString(), manager.getCachedId());
    }
}
