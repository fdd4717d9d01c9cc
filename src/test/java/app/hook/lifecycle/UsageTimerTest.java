/*
 * Drives a UsageTimer with pause and resume calls while idling the main looper for 90 and then 30
 * seconds.
 */
package app.hook.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UsageTimerTest {

    @Test
    public void pauseAddsTheSecondsSinceResume() {
        UsageTimer timer = new UsageTimer();

        // A pause before any resume must add nothing, so the total stays 0.
        timer.onPause();
        assertEquals(0, timer.totalSeconds);

        timer.onResume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        timer.onPause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        timer.onPause();

        // Both stretches add up: 90 + 30 gives the 120 expected in both the session and the total
        // seconds.
        assertEquals(120, timer.sessionSeconds);
        assertEquals(120, timer.totalSeconds);
    }
}
