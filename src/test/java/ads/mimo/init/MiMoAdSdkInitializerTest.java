/*
 * Checks that MiMoAdSdkInitializer reports the first init through a main-thread post and reports
 * later inits at once when already initialized. It also checks that init still completes and
 * reports when an earlier attempt has already counted its callback.
 */
package ads.mimo.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiMoAdSdkInitializerTest {

    @Test
    public void initReportsSuccessOnTheMainThreadOnceThenAtOnce() {
        MiMoAdSdkInitializer initializer = new MiMoAdSdkInitializer();
        int[] calls = new int[1];
        initializer.init("app-id", () -> calls[0]++);
        // Nothing is reported before the main looper runs, so the callback is posted rather than
        // called directly.
        assertEquals(0, calls[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(initializer.isInitialized());
        assertEquals(1, calls[0]);

        initializer.init("app-id", () -> calls[0]++);
        // Once initialized, the second init calls back synchronously, with no looper idle needed.
        assertEquals(2, calls[0]);
    }

    @Test
    public void initAfterAFailedFirstAttemptReportsItsResult() {
        MiMoAdSdkInitializer initializer = new MiMoAdSdkInitializer();
        // what a failed first attempt leaves: its one callback counted, not initialized
        initializer.callbackCount = 1;
        int[] calls = new int[1];
        initializer.init("app-id", () -> calls[0]++);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(initializer.isInitialized());
        assertEquals(1, calls[0]);
    }
}
