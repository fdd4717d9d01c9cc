/*
 * Checks how EventDatabase judges a record due for retry by its level and times, and that inserts,
 * queries and deletes on a store that cannot open answer -1, null and 0. Then checks that
 * requestUpload queues trigger message 0 and that two seconds of looper time consume it.
 */
package com.xiaomi.onetrack.cleanup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.xiaomi.onetrack.core.EventPayload;
import com.xiaomi.onetrack.upload.UploadTrigger;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventDatabaseTest {

    @Test
    public void retryLevelsDecideWhatIsDueAndTheUnopenableStoreAnswersEmpty() throws Exception {
        EventDatabase database = EventDatabase.getInstance();
        long now = System.currentTimeMillis();
        // Level 0 is due at once, with no gap.
        assertTrue(database.isExpired(now, now, 0));
        // Level 1 needs a 1000 ms gap: 999 is not due, 1000 is.
        assertFalse(database.isExpired(now, now - 999, 1));
        assertTrue(database.isExpired(now, now - 1000, 1));
        assertTrue(database.isExpired(now - 15000, now, 2));
        // Level 4 is never due here, even against time 0.
        assertFalse(database.isExpired(now, 0, 4));

        EventPayload payload = new EventPayload.Builder().setEventName("open").setToken("app")
                .setExtra(new JSONObject()).build();
        // Inserts answer -1 with either extra, empty or holding a key.
        assertEquals(-1, EventDatabase.accessInsertEvent(database, payload));
        payload.setExtra(new JSONObject("{\"\":1}"));
        assertEquals(-1, EventDatabase.accessInsertEvent(database, payload));
        assertNull(database.queryAll());
        assertEquals(0, database.deleteByIds(new ArrayList<>(Arrays.asList(1, 2))));

        UploadTrigger.UploadHandler handler = UploadTrigger.getHandler(UploadTrigger.getInstance());
        // Cancelling first makes the message seen next come from requestUpload alone.
        handler.cancel();
        UploadTrigger.getInstance().requestUpload();
        assertTrue(handler.hasMessages(0));
        shadowOf(handler.getLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(handler.hasMessages(0));
    }
}
