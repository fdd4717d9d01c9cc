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
import java.util.concurrent.atomic.AtomicReference;

import app.core.base.lib.loader.CredentialStore;
import app.core.lib.base.util.AdRequest;
import app.core.timing.internal.state.RuntimeState;

@RunWith(RobolectricTestRunner.class)
public class EventCacheTest {

    @Test
    public void syncWaitsUntilEveryConditionHolds() {
        Application app = RuntimeEnvironment.getApplication();
        StringDecoder2 cache = new StringDecoder2();
        cache.application = 1;
        assertTrue(cache.checkState());
        cache.application = 0;
        RuntimeState.getInstance().appName = "";
        assertTrue(cache.checkState());
        RuntimeState.getInstance().appName = "game";
        // the corrected clock has no time server yet: it starts a lookup and sync waits
        AdRequest.getInstance().adCache = false;
        assertTrue(cache.checkState());
        AdRequest.getInstance().adCache = true;
        CredentialStore.getInstance().update("", "", 0);
        assertTrue(cache.checkState());
        CredentialStore.getInstance().update("game", "secret", 0);
        assertTrue(cache.checkState());
        cache.init(app);
        assertFalse(cache.checkState());
    }

    @Test
    public void uploadPostsTheBatchToTheFallbackServer() throws Exception {
        RuntimeEnvironment.getApplication();
        AtomicReference<byte[]> received = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                received.set(in.readAllBytes());
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            RuntimeState.getInstance().backupUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            StringDecoder2 cache = new StringDecoder2();
            cache.application = 1;
            byte[] batch = "[{\"e\":1}]".getBytes(StandardCharsets.UTF_8);
            cache.upload(batch, new JSONArray());
            assertArrayEquals(batch, received.get());
            assertEquals(0, cache.application);
        } finally {
            server.stop(0);
        }
    }
}
