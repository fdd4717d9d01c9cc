/*
 * Initialises PreferenceStore with the application and checks that Bootstrap has recorded positive
 * first-run and start times. It then round-trips one value of each type, removes a key so that its
 * default shows, and clears the store.
 */
package app.sdk.base.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.lib.base.util.Bootstrap;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    @Test
    public void storeKeepsTypedValuesAndBootstrapRecordsTheRun() {
        // Called first so that the store has the application before anything is read or written.
        PreferenceStore.init(RuntimeEnvironment.getApplication());
        Bootstrap bootstrap = Bootstrap.instance();
        assertTrue(bootstrap.firstRunTime > 0);
        assertTrue(bootstrap.startTime > 0);
        assertTrue(bootstrap.secondsSinceStart() >= 0);

        PreferenceStore.putInt("count", 3);
        PreferenceStore.putLong("time", 42L);
        PreferenceStore.putString("name", "store");
        PreferenceStore.putBoolean("flag", true);
        PreferenceStore.putFloat("ratio", 0.5f);
        assertEquals(3, PreferenceStore.getInt("count", 0));
        assertEquals(42L, PreferenceStore.getLong("time", 0L));
        assertEquals("store", PreferenceStore.getString("name", ""));
        assertTrue(PreferenceStore.getBoolean("flag", false));
        assertEquals(0.5f, PreferenceStore.getFloat("ratio", 0f), 0f);

        PreferenceStore.remove("count");
        assertFalse(PreferenceStore.contains("count"));
        // After remove, the supplied default 7 comes back instead of the stored 3.
        assertEquals(7, PreferenceStore.getInt("count", 7));
        PreferenceStore.clear();
        // A key that was never removed is gone after clear, so clear empties the whole store.
        assertFalse(PreferenceStore.contains("name"));
    }
}
