/*
 * Tests LogChain, a singleton logger that hands each whole message to a replaceable printer and
 * writes it to logcat, splitting long messages. setUp clears ShadowLog and swaps in a printer
 * recording "tag:msg", because the singleton and logcat outlive each test.
 */
package sdk.core.common.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogChainTest {

    private final List<String> received = new ArrayList<>();
    private LogChain log;

    @Before
    public void setUp() {
        ShadowLog.clear();
        log = LogChain.getInstance();
        log.printer = (level, tag, msg, tr) -> received.add(tag + ":" + msg);
    }

    @Test
    public void longMessagesReachLogcatInPiecesAndTheListenerWhole() {
        log.setDebugMode(true);
        // The message is 7000 characters. The two logcat pieces below end with the 3000 a's and
        // the 4000 b's, so the split falls at their boundary, whatever prefix each piece carries.
        String content = "a".repeat(3000) + "b".repeat(4000);
        log.log(Log.DEBUG, "Chain", content, null);

        assertEquals(Collections.singletonList("Chain:" + content), received);
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("Chain");
        assertEquals(2, items.size());
        assertTrue(items.get(0).msg.endsWith("a".repeat(3000)));
        assertTrue(items.get(1).msg.endsWith("b".repeat(4000)));
        // Each piece keeps the caller's level.
        assertEquals(Log.DEBUG, items.get(1).type);
    }

    @Test
    public void outsideDebugOnlyCachedTagsAreWritten() {
        log.setDebugMode(false);
        log.log(Log.DEBUG, "Quiet", "dropped", null);
        log.initCache(Collections.singletonList("Cached"));
        log.log(Log.DEBUG, "Cached", "kept", null);

        // Outside debug mode, the printer gets every message but logcat gets only tags named in
        // initCache. That gives two printer entries, no "Quiet" item and one "Cached" item.
        assertTrue(ShadowLog.getLogsForTag("Quiet").isEmpty());
        assertEquals(1, ShadowLog.getLogsForTag("Cached").size());
        assertEquals(2, received.size());
    }
}
