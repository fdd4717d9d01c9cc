/*
 * Runs DownloadWorker against a local HTTP server that counts requests and answers 416. The test
 * object subscribes to the default EventBus to collect DownloadEvents. The worker's future is
 * expected to fail with IllegalArgumentException before any work is done: no bytes downloaded, no
 * request reaching the server, no event posted and no file created. The subscription and the
 * server are undone in finally, so a failed assert does not leave them live for later tests.
 */
package app.player.core.sdk.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DownloadWorkerTest {

    /**
     * Collects every DownloadEvent posted while this test is registered; if it is empty at the
     * end, none were posted.
     */
    private final List<DownloadEvent> events = new ArrayList<>();

    @Subscribe
    public void onDownload(DownloadEvent event) {
        events.add(event);
    }

    @Test
    public void hiddenRangeHeaderNameStopsTheDownloadBeforeAnyRequest() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back from getAddress() to build
        // the url.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // Any request that gets here bumps the counter the test expects to stay at 0, and gets
            // a 416 reply with no body (-1).
            exchange.sendResponseHeaders(416, -1);
            exchange.close();
        });
        server.start();
        EventBus.getDefault().register(this);
        try {
            // Every input key is hidden (""): url, folder and title all read the one value.
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/clip.mp4";
            Data input = new Data.Builder().putString("", url).build();
            DownloadWorker worker = new DownloadWorker(RuntimeEnvironment.getApplication(), new WorkerParameters(UUID.randomUUID(), input,
                    Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null));

            // startWork returns a future whose get() wraps the worker's failure in
            // ExecutionException, so the cause is what gets checked next.
            ExecutionException e = assertThrows(ExecutionException.class, () -> worker.startWork().get());
            assertTrue(e.getCause() instanceof IllegalArgumentException);
            assertEquals(0, worker.downloadedLength);
            assertEquals(0, requests.get());
            assertTrue(events.isEmpty());
            assertFalse(new File(url).exists());
        } finally {
            EventBus.getDefault().unregister(this);
            server.stop(0);
        }
    }
}
