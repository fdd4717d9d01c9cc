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
public class JsonParserTest {

    // The Application opens the prefs; the download worker saves a path that the prompt dialog reads back
    @Test
    public void valuesStandUnderTheJoinedKey() {
        JsonParser.putString("path_", "http://host/a.apk", "/sdcard/a.apk");
        assertEquals("/sdcard/a.apk", JsonParser.getString("path_", "http://host/a.apk", ""));
        assertEquals("/sdcard/a.apk", JsonParser.preferences.getString("path_http://host/a.apk", ""));
        assertEquals("", JsonParser.getString("path_", "http://host/b.apk", ""));

        assertFalse(JsonParser.contains("launch", "auto"));
        assertEquals(0, JsonParser.getInt("launch", "auto", 0));
        JsonParser.putInt("launch", "auto", 1);
        assertTrue(JsonParser.contains("launch", "auto"));
        assertEquals(1, JsonParser.getInt("launch", "auto", 0));
    }

    @Test
    public void nestedMapsRoundTripAndAnAbsentMapIsNull() {
        assertNull(JsonParser.getNestedMap("maps"));
        Map<String, String> inner = new HashMap<>();
        inner.put("k", "v");
        Map<String, Map<String, String>> outer = new HashMap<>();
        outer.put("slot", inner);
        JsonParser.putMap("maps", outer);
        assertEquals("v", JsonParser.getNestedMap("maps").get("slot").get("k"));
    }
}
