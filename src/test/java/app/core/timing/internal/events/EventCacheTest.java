/*
 * Tests three things about EventCacheUploader: its readiness check, its upload to the backup URL
 * and its return of events to the cache on failure. checkState returns true while sync must wait.
 * The first test clears its conditions one by one: an upload already running, an empty app name,
 * an unsynced clock, empty credentials and finally the missing init. The other tests use a local
 * HTTP server or an empty backup URL, and override insertRow to record rows.
 */
package app.core.timing.internal.events;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.core.base.lib.loader.CredentialStore;
import app.core.lib.base.util.SyncedClock;
import app.core.timing.internal.service.TaskQueue;
import app.core.timing.internal.state.RuntimeState;

@RunWith(RobolectricTestRunner.class)
public class EventCacheTest {

    @Test
    public void syncWaitsUntilEveryConditionHolds() {
        Application app = RuntimeEnvironment.getApplication();
        EventCacheUploader cache = new EventCacheUploader();
        cache.uploadState = 1;
        // An upload already in progress is enough for checkState to report that sync must wait.
        assertTrue(cache.checkState());
        cache.uploadState = 0;
        RuntimeState.getInstance().appName = "";
        assertTrue(cache.checkState());
        RuntimeState.getInstance().appName = "game";
        // the corrected clock has no time server yet: it starts a lookup and sync waits
        SyncedClock.getInstance().synced = false;
        assertTrue(cache.checkState());
        SyncedClock.getInstance().synced = true;
        // Empty credentials keep sync waiting, and real credentials alone are still not enough
        // without init.
        CredentialStore.getInstance().update("", "", 0);
        assertTrue(cache.checkState());
        CredentialStore.getInstance().update("game", "secret", 0);
        assertTrue(cache.checkState());
        // Only after init, with every earlier condition met, does checkState return false.
        cache.init(app);
        assertFalse(cache.checkState());
    }

    @Test
    public void uploadPostsTheBatchToTheFallbackServer() throws Exception {
        RuntimeEnvironment.getApplication();
        AtomicReference<byte[]> received = new AtomicReference<>();
        // Port 0 lets the system pick a free port, which is read back to build the backup URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                received.set(in.readAllBytes());
            }
            // A 200 response with no body is what the uploader must treat as success.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            RuntimeState.getInstance().backupUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            EventCacheUploader cache = new EventCacheUploader();
            cache.uploadState = 1;
            byte[] batch = "[{\"e\":1}]".getBytes(StandardCharsets.UTF_8);
            cache.upload(batch, new JSONArray());
            assertArrayEquals(batch, received.get());
            // A successful upload resets uploadState from 1 to 0.
            assertEquals(0, cache.uploadState);
        } finally {
            server.stop(0);
        }
    }

    // the table's statements are hidden strings: the cache records what would be written to it
    @Test
    public void failedUploadsPutTheEventsBackInTheCache() throws Exception {
        RuntimeEnvironment.getApplication();
        List<String> rows = Collections.synchronizedList(new ArrayList<>());
        EventCacheUploader cache = new EventCacheUploader() {
            @Override
            public void insertRow(String value, String values) {
                rows.add(values);
            }
        };
        RuntimeState.getInstance().backupUrl = "";
        // With an empty backup URL the upload fails, and each event in the array is written back
        // as one row holding its JSON text.
        cache.upload(new byte[0], new JSONArray("[{\"e\":1}]"));
        assertEquals(List.of("{\"e\":1}"), rows);

        rows.clear();
        // Setting the shared instance makes the work queued by queueUpdate use this recording
        // cache.
        EventCacheUploader.instance = cache;
        try {
            // the request built with the hidden keys has no event list, so the upload fails
            cache.queueUpdate("level", Collections.singletonMap("e", 2));
            CountDownLatch done = new CountDownLatch(1);
            // The latch task is queued behind the upload, so once it runs the upload has already
            // finished and its rows are in place.
            TaskQueue.getInstance().enqueue(done::countDown);
            assertTrue(done.await(10, TimeUnit.SECONDS));
            assertEquals(List.of("{\"e\":2}"), rows);
        } finally {
            // The shared instance is reset so that later tests do not use this subclass.
            EventCacheUploader.instance = null;
        }
    }
}
