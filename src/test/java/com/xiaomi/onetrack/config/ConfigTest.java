/*
 * Checks the config managers with nothing stored: per-event lookups fall back to the caller's
 * defaults or fixed ones, sample rates outside 0..100 become 100, and the cloud config keeps a
 * per-event cooldown after a successful answer only. Global interval defaults hold until a config
 * is saved, and UploadPolicy picks retry delays by step, with a static Logger2 flag that forces
 * them to 0. drain is a latch barrier on the work thread or TaskExecutor.
 */
package com.xiaomi.onetrack.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xiaomi.onetrack.cache.WorkThreadHandler;
import com.xiaomi.onetrack.util.AppInfoUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    /**
     * The flag picks which queue gets the marker task; the test fails if it has not run within
     * five seconds.
     */
    static void drain(boolean workThread) throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        if (workThread) {
            WorkThreadHandler.post(latch::countDown);
        } else {
            TaskExecutor.execute(latch::countDown);
        }
        assertTrue(latch.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void perEventConfigFallsBackToDefaultsWhenNothingIsStored() throws Exception {
        ConfigManager manager = ConfigManager.getInstance();
        CacheRecord record = new CacheRecord();
        record.eventId = "open";
        record.extras = new JSONObject("{\"\":40}");
        manager.saveEntriesAsync(new ArrayList<>(Arrays.asList(record)));
        // The save is asynchronous, so the barrier lets it finish before the delete runs.
        drain(true);
        manager.deleteEntry("open");

        assertNull(manager.getEntry("open"));
        // With no entry, each typed getter answers the default it was given or a fixed one: rate
        // 100, percent 0, int 0, string empty.
        assertEquals(7, manager.getInt("open", "id", "key", 7));
        assertTrue(manager.getBooleanValue("open", "id", "key", true));
        assertEquals(100, manager.getRate("open", "id"));
        assertEquals(0, manager.getLocalPercent("open"));
        assertEquals(0, manager.getIntValue("open"));
        assertEquals("", manager.getStringValue("open"));
        // Sample rates outside 0..100 fall back to 100
        assertEquals(40, ConfigManager.getSampleRate(record.extras));
        assertEquals(100, ConfigManager.getSampleRate(new JSONObject("{\"\":140}")));
        assertEquals(100, ConfigManager.getSampleRate(new JSONObject("{\"\":-1}")));
    }

    @Test
    public void cloudConfigCooldownAndPushRequests() throws Exception {
        // An event never asked for may be requested.
        assertTrue(CloudConfigManager.shouldRequest("5"));
        // A parsed answer for event "5" starts its cooldown, so a second request is refused.
        CloudConfigManager.parseResponse("{\"\":{\"\":[]}}", new ArrayList<>(Arrays.asList("5")));
        assertFalse(CloudConfigManager.shouldRequest("5"));
        // A failed answer starts no cooldown
        CloudConfigManager.parseResponse("{\"\":1}", new ArrayList<>(Arrays.asList("6")));
        assertTrue(CloudConfigManager.shouldRequest("6"));

        // Pushed versions: a fresh event is queued once, one in cooldown is skipped
        new CachedEventDispatcher(new JSONObject("{\"\":[{\"\":3},{\"\":5}]}")).run();
        assertEquals(Boolean.TRUE, CloudConfigManager.getCheckedMap().get("3"));
        assertFalse(CloudConfigManager.getCheckedMap().containsKey("5"));
        // The queued request shows up as message code 0 on the cloud handler.
        assertTrue(CloudConfigManager.getHandler().hasMessages(0));
    }

    @Test
    public void globalConfigKeepsDefaultsUntilAConfigIsStored() throws Exception {
        Map<Integer, Integer> defaults = RemoteConfigManager.getIntervalMap();
        // Default retry intervals: step 1 is 1000 ms, step 2 is 15000 ms, step 3 is 900000 ms.
        assertEquals(Integer.valueOf(1000), defaults.get(1));
        assertEquals(Integer.valueOf(15000), defaults.get(2));
        assertEquals(Integer.valueOf(900000), defaults.get(3));

        RemoteConfigManager.refreshAsync();
        drain(false);
        // A forced refresh with nothing stored leaves the config empty and the next request time
        // 0.
        RemoteConfigManager.forceRefresh();
        assertEquals("", AppInfoUtil.getConfig());
        assertEquals(0L, AppInfoUtil.getNextRequestTime());

        // Of the two intervals saved, 2500 is kept under key 2500 and -4 is dropped, leaving one
        // entry.
        AppInfoUtil.saveConfig("{\"\":[{\"\":2500},{\"\":-4}]}");
        Map<Integer, Integer> stored = RemoteConfigManager.getIntervalMap();
        try {
            assertEquals(1, stored.size());
            assertEquals(Integer.valueOf(2500), stored.get(2500));
        } finally {
            // The returned map is cleared afterwards so its entry does not stay for other tests.
            stored.clear();
        }
    }

    @Test
    public void uploadPolicyGatesAndPicksDelays() {
        // No ids could be fetched and the network service is hidden
        assertFalse(UploadPolicy.canUpload());
        assertFalse(UploadPolicy.checkConnected());
        // Retry steps 0, 1 and 2 give 1000, 15000 and 900000 ms, and a step beyond them, such as
        // 5, gives 60000.
        assertEquals(1000, UploadPolicy.getRetryInterval(0));
        assertEquals(15000, UploadPolicy.getRetryInterval(1));
        assertEquals(900000, UploadPolicy.getRetryInterval(2));
        assertEquals(60000, UploadPolicy.getRetryInterval(5));
        // With the static DISABLED flag set, the delay becomes 0; the finally block restores it so
        // other tests see the normal delays.
        Logger2.DISABLED = true;
        try {
            assertEquals(0, UploadPolicy.getRetryInterval(1));
        } finally {
            Logger2.DISABLED = false;
        }
        // The flag is reset to false so later tests start from the usual state.
        UploadPolicy.setStoreEmpty(true);
        assertTrue(UploadPolicy.isStoreEmpty());
        UploadPolicy.setStoreEmpty(false);
    }
}
