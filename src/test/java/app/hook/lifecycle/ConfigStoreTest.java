package app.hook.lifecycle;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigStoreTest {

    // Event type and field names are hidden (""): the unit and the ad id are one field, so show and fill count on one key.
    @Test
    public void adEventsReachTheCountersAndTheRegisteredCallback() {
        List<String> seen = new ArrayList<>();
        ConfigStore store = ConfigStore.getInstance();
        store.addItem((name, map) -> seen.add(name + map));
        store.putList(new ArrayList<>(Collections.singletonList("")));
        HashMap<String, String> event = new HashMap<>();
        event.put("", "unit7");

        store.putMap("", event);
        store.putMap("other", event);

        assertEquals(2, store.readInt("unit7"));
        assertEquals(Collections.singletonList("{=unit7}"), seen);
    }
}
