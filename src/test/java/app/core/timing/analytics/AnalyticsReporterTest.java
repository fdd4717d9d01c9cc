/*
 * Checks that AnalyticsReporter.init sets up UMConfigure and legacy manual page mode. It also
 * checks that trackEvent sends its duration as a string parameter, that a value over the threshold
 * is not sent as is, and that a duration of zero is measured from the program start.
 */
package app.core.timing.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsReporterTest {

    /**
     * Returns the parameters of the newest recorded call, after first asserting that the call is
     * an event.
     */
    private Map<?, ?> lastParams() {
        Object[] call = MobclickAgent.calls.get(MobclickAgent.calls.size() - 1);
        assertEquals("onEventObject", call[0]);
        return (Map<?, ?>) call[2];
    }

    @Test
    public void initOnceThenEventsCarryTheirDurationCappedAtTheThreshold() {
        AnalyticsReporter.init(RuntimeEnvironment.getApplication());
        assertTrue(UMConfigure.initialized);
        assertEquals(MobclickAgent.PageMode.LEGACY_MANUAL, MobclickAgent.pageMode);

        // every hidden key is "": the last value put under it is the one sent
        AnalyticsReporter.trackEvent("open", 12);
        assertEquals("12", lastParams().get(""));
        AnalyticsReporter.trackEvent("open", 50);
        // Fifty is over the cap, so the number is not sent as it was given.
        assertEquals("", lastParams().get(""));
    }

    @Test
    public void durationZeroCountsFromTheProgramStart() throws InterruptedException {
        // the Application recorded the start just before this test; two seconds go by
        Thread.sleep(2000);
        AnalyticsReporter.trackEvent("open", 0);
        int seconds = Integer.parseInt((String) lastParams().get(""));
        // The range of 2 to under 5 seconds allows for the time spent on start-up and on the test
        // before this line.
        assertTrue(seconds >= 2 && seconds < 5);
    }
}
