/*
 * Checks that AnalyticsReporter starts the analytics agent on init, and that logEvent sends the
 * event with numeric strings turned into numbers. It reads the agent's static list of recorded
 * calls, which is cleared first.
 */
package com.talmetec;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsReporterTest {

    @Test
    public void logEventKeepsNumbersAsNumbersAndSendsTheEvent() {
        Application app = RuntimeEnvironment.getApplication();
        MobclickAgent.calls.clear();
        AnalyticsReporter reporter = new AnalyticsReporter();
        reporter.init(app);
        assertEquals("init", MobclickAgent.calls.get(0)[0]);

        HashMap<String, String> params = new HashMap<>();
        params.put("count", "3");
        params.put("item", "sword");
        reporter.logEvent(app, "buy", params);

        Object[] call = MobclickAgent.calls.get(MobclickAgent.calls.size() - 1);
        assertEquals("onEventObject", call[0]);
        assertEquals("buy", call[1]);
        Map<?, ?> sent = (Map<?, ?>) call[2];
        // The string "3" arrives as the Integer 3, while "sword" stays text.
        assertEquals(3, sent.get("count"));
        assertEquals("sword", sent.get("item"));
    }
}
