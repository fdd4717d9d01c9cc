/*
 * Checks buildEvent's use of the event hook and the system-app flag, and how EventBatch turns a
 * list in its extra into one EventRecord per non-empty name. Each record copies the batch's tag,
 * source and content, and the list is removed from the extra afterwards. SingleEvent counts as
 * valid only when its text parses as JSON.
 */
package com.xiaomi.onetrack.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.event.EventBatch;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.event.SingleEvent;
import com.xiaomi.onetrack.util.EventMetaProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventPayloadTest {

    @Test
    public void buildEventAsksTheHookOnlyAbroadAndPutsTheSystemAppFlagLast() throws Exception {
        List<String> asked = new ArrayList<>();
        // The hook records every event name it is asked about, so the test can count the calls.
        OneTrack.IEventHook hook = name -> asked.add(name);
        EventMetaProvider meta = new EventMetaProvider("meta");
        // Configuration with a null mode and true last flag, used as the abroad case; the home one
        // uses APP mode and false.
        Configuration abroad = new Configuration("app", "ad", "store", "plugin", null, true);
        Configuration home = new Configuration("app", "ad", "", "plugin", OneTrack.Mode.APP, false);

        JSONObject event = EventPayload.buildEvent("open", abroad, hook, meta, false, true);
        EventPayload.buildEvent("open", home, hook, meta, false, false);
        JSONObject systemEvent = EventPayload.buildEvent("open", home, hook, meta, true, false);

        // Only the abroad build asked the hook, and just once.
        assertEquals(Collections.singletonList("open"), asked);
        // every key is hidden (""), so each value replaces the one before: the flag is put last
        assertEquals(1, event.length());
        // The flag is false for the first build and true for the system build.
        assertFalse(event.getBoolean(""));
        assertTrue(systemEvent.getBoolean(""));
    }

    @Test
    public void aBatchSplitsItsListIntoRecordsAndDropsTheList() throws Exception {
        EventBatch batch = new EventBatch("tag", "source", "content", "{\"\": {\"\": [\"a\", \"\", \"b\"]}}");
        List<EventRecord> records = batch.getEvents();
        // The three names give two records, so the empty entry makes none.
        assertEquals(2, records.size());
        assertEquals("b", records.get(1).getName());
        assertEquals("tag", records.get(1).getTag());
        assertEquals("source", records.get(1).getSource());
        assertEquals("content", records.get(1).getContent());
        // After the split the list is gone from the extra.
        assertFalse(batch.getExtra().getJSONObject("").has(""));

        assertTrue(new SingleEvent("open", "app", "pkg", "{\"\": 1}").isValid());
        assertFalse(new SingleEvent("open", "app", "pkg", "not json").isValid());
    }
}
