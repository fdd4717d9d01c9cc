/*
 * Runs ApiClient against a local HTTP server that is started before each test and stopped after
 * it, and that answers 201 with the method, query and body it received. The tests check that post
 * sends its body, that get turns a map into the query, that postStringAsync delivers its result on
 * the main thread, and that an unreachable or malformed address gives status 500.
 */
package app.sdk.core.common.network;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private HttpServer server;
    private String url;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Echoing the method, query and body lets each assert see exactly what the client
            // sent; a request without a query echoes null.
            byte[] reply = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), UTF_8)).getBytes(UTF_8);
            exchange.sendResponseHeaders(201, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void postAndGetCarryBodyAndQueryToTheServer() {
        ApiClient client = new ApiClient();

        HttpResult posted = client.post(url, RequestBody.create(MediaType.parse("application/json"), "{\"a\":1}"));
        assertEquals(201, posted.getStatus());
        assertEquals("POST null {\"a\":1}", new String(posted.getData(), UTF_8));

        HttpResult got = client.get(url, Collections.singletonMap("city", "Xi'an"));
        // The trailing space stands for the empty GET body, and getQuery() returns the apostrophe
        // in Xi'an decoded.
        assertEquals("GET city=Xi'an ", new String(got.getData(), UTF_8));
    }

    @Test
    public void postStringAsyncAnswersOnTheMainThread() throws Exception {
        AtomicReference<HttpResult> result = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        new ApiClient().postStringAsync(url, "Wuhan", response -> {
            thread.set(Thread.currentThread());
            result.set(response);
        });
        // Polls up to 500 times at 10 ms each, about five seconds, and idles the main looper every
        // round so that a callback posted there actually runs.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Comparing against the main looper's thread shows that the result was handed back on the
        // main thread and not on a worker.
        assertEquals(Looper.getMainLooper().getThread(), thread.get());
        assertEquals("POST null Wuhan", new String(result.get().getData(), UTF_8));
    }

    @Test
    public void unreachableOrMalformedAddressesKeepTheFailureStatus() {
        ApiClient client = new ApiClient();
        // Nothing normally listens on port 1 of localhost, so the connection fails and the status
        // stays 500.
        assertEquals(500, client.get("http://127.0.0.1:1/").getStatus());
        assertEquals(500, client.postText("", "x").getStatus());
    }
}
