/*
 * Tests the SNTP client and SyncedClock against a one-shot UDP responder on loopback port 123,
 * whose reply carries the stratum each test chooses and timestamps 5 s ahead of the local clock.
 * answer must run before the client asks, because it binds the socket that close releases after
 * each test. Times are compared within 200 ms to allow for the round trip.
 */
package app.sdk.core.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.lib.base.util.SyncedClock;

// The SNTP client asks port 123: a responder on this machine answers one request with its clock 5 s ahead
@RunWith(RobolectricTestRunner.class)
public class NtpTimeClientTest {

    private static final long AHEAD = 5000L;
    private DatagramSocket server;

    /**
     * Binds the socket on the calling thread, so it is ready before the client sends, then answers
     * a single request on a daemon thread that cannot keep the JVM running; any error ends that
     * thread silently.
     */
    private void answer(int stratum) throws Exception {
        server = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 123));
        Thread responder = new Thread(() -> {
            try {
                byte[] buffer = new byte[48];
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                server.receive(request);
                byte[] reply = new byte[48];
                reply[0] = 0x1c; // no leap warning, version 3, mode 4 (server)
                reply[1] = (byte) stratum;
                // Copies the request's transmit timestamp (bytes 40–47) into the reply's originate
                // field (bytes 24–31), as an SNTP reply carries it.
                System.arraycopy(buffer, 40, reply, 24, 8);
                long now = System.currentTimeMillis() + AHEAD;
                putTime(reply, 32, now);
                putTime(reply, 40, now);
                server.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
            } catch (Exception ignored) {
            }
        });
        responder.setDaemon(true);
        responder.start();
    }

    private static void putTime(byte[] buffer, int offset, long millis) {
        // NTP seconds count from 1900, so 2208988800 s are added to Unix seconds. The fraction
        // scales the leftover milliseconds to 2^32 per second: 500 ms gives 0x80000000. Only the
        // low 32 bits of each value are written, most significant byte first.
        long seconds = millis / 1000L + 2208988800L;
        long fraction = (millis % 1000L) * 0x100000000L / 1000L;
        for (int i = 0; i < 4; i++) {
            buffer[offset + i] = (byte) (seconds >> (24 - 8 * i));
            buffer[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }

    @After
    public void close() {
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void clientMeasuresTheServerOffset() throws Exception {
        answer(1);
        NtpTimeClient client = new NtpTimeClient();
        assertTrue(client.requestTime("127.0.0.1", 3000));
        assertEquals(AHEAD, client.getClockOffset(), 200);
        assertEquals(System.currentTimeMillis() + AHEAD, client.getNtpTime(), 200);
    }

    @Test
    public void unsynchronizedServerIsRefused() throws Exception {
        answer(0);
        NtpTimeClient client = new NtpTimeClient();
        // The responder sends stratum 0 here, and the test expects the client to refuse the reply
        // and leave the offset at 0.
        assertFalse(client.requestTime("127.0.0.1", 3000));
        assertEquals(0L, client.getClockOffset());
    }

    @Test
    public void clockFollowsTheFirstServerThatAnswers() throws Exception {
        SyncedClock clock = SyncedClock.getInstance();
        assertEquals(System.currentTimeMillis(), clock.getDate().getTime(), 200);

        answer(1);
        clock.servers = new String[]{"127.0.0.1"};
        clock.sync();
        // sync finishes in the background, so the test polls synced for up to 100 × 50 ms = 5 s.
        for (int i = 0; i < 100 && !clock.synced; i++) {
            Thread.sleep(50);
        }
        assertTrue(clock.synced);
        assertEquals(System.currentTimeMillis() + AHEAD, clock.getDate().getTime(), 200);
    }
}
