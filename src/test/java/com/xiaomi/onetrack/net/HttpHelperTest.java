/*
 * Checks that HttpHelper's get and post calls answer null without any request reaching a local
 * server, that isReachable answers true even for an empty address, and that signing parameters
 * throws a RuntimeException.
 */
package com.xiaomi.onetrack.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

    @Test
    public void requestsStopAtTheHiddenMethodNameBeforeReachingTheServer() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            // Each call answers null, whatever its form or body.
            assertNull(HttpHelper.get(url));
            assertNull(HttpHelper.post(url, Collections.singletonMap("a", "1"), false));
            assertNull(HttpHelper.postBytes(url, new byte[]{1}));
            // isReachable is true even for the empty address.
            assertTrue(HttpHelper.isReachable(url));
            assertTrue(HttpHelper.isReachable(""));
            // The server counted no request, so every call stopped before connecting.
            assertEquals(0, hits.get());
            // signing digests with a hidden algorithm
            assertThrows(RuntimeException.class, () -> HttpHelper.signParams(Collections.singletonMap("a", "1")));
        } finally {
            server.stop(0);
        }
    }
}
