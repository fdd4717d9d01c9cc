/*
 * Checks that runOnMainThread runs a task at once when called on the main thread, and otherwise
 * queues it to run later on the main looper.
 */
package app.sdk.core.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainThreadExecutorTest {

    @Test
    public void runsInlineOnTheMainThreadAndPostsFromOthers() throws Exception {
        List<Thread> ranOn = new ArrayList<>();
        MainThreadExecutor.runOnMainThread(() -> ranOn.add(Thread.currentThread()));
        assertEquals(1, ranOn.size());

        Thread worker = new Thread(() -> MainThreadExecutor.runOnMainThread(() -> ranOn.add(Thread.currentThread())));
        worker.start();
        worker.join();
        // Joining the worker is not enough: the posted task waits in the paused main looper until
        // idle drains it, so the count is still 1 here.
        assertEquals(1, ranOn.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ranOn.size());
        assertTrue(ranOn.get(1) == Looper.getMainLooper().getThread());
    }
}
