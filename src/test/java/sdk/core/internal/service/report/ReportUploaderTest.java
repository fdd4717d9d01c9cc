/*
 * Tests that ReportUploader posts a queued report to the address read from ConfigManager. A local
 * HttpServer records each request's method and body into a queue. The test points the config at
 * that server, enqueues one JSON string and waits up to ten seconds for it to arrive.
 */
package sdk.core.internal.service.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import sdk.core.internal.service.config.ConfigManager;

@RunWith(RobolectricTestRunner.class)
public class ReportUploaderTest {

    @Test
    public void queuedReportIsPostedToTheConfiguredAddress() throws Exception {
        BlockingQueue<String> received = new ArrayBlockingQueue<>(4);
        // Port 0 lets the system pick a free port, which is read back through getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Length -1 means a 200 response with no body. The exchange is closed before the
            // request is recorded for the test.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            received.add(exchange.getRequestMethod() + " " + body);
        });
        server.start();
        try {
            // The address setting's key is hidden (""): the setting points the uploader at this machine.
            ConfigManager.getInstance().getConfig().edit()
                    .putString("", "http://127.0.0.1:" + server.getAddress().getPort() + "/report").commit();
            ReportUploader uploader = ReportUploader.instance();
            uploader.enqueue("{\"orderId\":\"o-1\"}");
            assertEquals("POST {\"orderId\":\"o-1\"}", received.poll(10, TimeUnit.SECONDS));
            // The upload runs off the test thread, so poll does the waiting. Once the server has
            // the report, the uploader's queue must be empty.
            assertTrue(uploader.queue.isEmpty());
        } finally {
            // Runs even when an assertion fails; delay 0 stops the server at once.
            server.stop(0);
        }
    }
}
