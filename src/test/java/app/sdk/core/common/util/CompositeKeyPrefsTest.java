/*
 * Checks that CompositeKeyPrefs stores each value under its prefix and key joined into one
 * preference name, and that a nested map written with putMap comes back from getNestedMap. Both
 * tests use the shared static preferences store, so each uses its own prefixes and expects them to
 * start absent.
 */
package app.sdk.core.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompositeKeyPrefsTest {

    // The Application opens the prefs; the download worker saves a path that the prompt dialog reads back
    @Test
    public void valuesStandUnderTheJoinedKey() {
        CompositeKeyPrefs.putString("path_", "http://host/a.apk", "/sdcard/a.apk");
        assertEquals("/sdcard/a.apk", CompositeKeyPrefs.getString("path_", "http://host/a.apk", ""));
        // Reading the raw store under "path_" plus the URL shows the two parts are joined with no
        // separator between them.
        assertEquals("/sdcard/a.apk", CompositeKeyPrefs.preferences.getString("path_http://host/a.apk", ""));
        assertEquals("", CompositeKeyPrefs.getString("path_", "http://host/b.apk", ""));

        // Before putInt, contains is false and getInt falls back to the given default 0; after
        // putting 1, both change.
        assertFalse(CompositeKeyPrefs.contains("launch", "auto"));
        assertEquals(0, CompositeKeyPrefs.getInt("launch", "auto", 0));
        CompositeKeyPrefs.putInt("launch", "auto", 1);
        assertTrue(CompositeKeyPrefs.contains("launch", "auto"));
        assertEquals(1, CompositeKeyPrefs.getInt("launch", "auto", 0));
    }

    @Test
    public void nestedMapsRoundTripAndAnAbsentMapIsNull() {
        assertNull(CompositeKeyPrefs.getNestedMap("maps"));
        Map<String, String> inner = new HashMap<>();
        inner.put("k", "v");
        Map<String, Map<String, String>> outer = new HashMap<>();
        outer.put("slot", inner);
        CompositeKeyPrefs.putMap("maps", outer);
        assertEquals("v", CompositeKeyPrefs.getNestedMap("maps").get("slot").get("k"));
    }
}
