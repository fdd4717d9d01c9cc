/*
 * Checks the analytics service registered in Services: it must be an AnalyticsServiceImpl,
 * activity resumes must reach MobclickAgent, and events must pass through with their names and
 * data. MobclickAgent records each call as an array of its method name followed by its arguments,
 * and last searches that record from the newest end.
 */
package app.core.timing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.sdk.core.loader.registry.services.AnalyticsService;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsServiceTest {

    private Application application;
    private AnalyticsService analytics;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        analytics = app.sdk.core.loader.registry.Services.analytics;
        // Clearing the recorded calls stops one test's calls from satisfying another test's
        // lookups.
        MobclickAgent.calls.clear();
    }

    private Object[] last(String name) {
        for (int i = MobclickAgent.calls.size() - 1; i >= 0; i--) {
            if (MobclickAgent.calls.get(i)[0].equals(name)) {
                return MobclickAgent.calls.get(i);
            }
        }
        throw new AssertionError("no call " + name);
    }

    @Test
    public void startHandsLifecycleAndEventsThroughTheDispatcherToTheBridge() {
        assertTrue(analytics instanceof AnalyticsServiceImpl);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Setting up an activity is enough to produce onResume with that activity, so the
        // lifecycle callbacks are already registered by the time the test runs.
        assertSame(activity, last("onResume")[1]);

        HashMap<String, String> data = new HashMap<>();
        data.put("coins", "5");
        analytics.event(application, "level_up", data);
        Object[] call = last("onEventObject");
        assertEquals("level_up", call[1]);
        assertEquals("5", ((Map<?, ?>) call[2]).get("coins"));
    }

    @Test
    public void bridgeSendsTheRewardOfItsOneEventAsANumber() {
        HashMap<String, String> data = new HashMap<>();
        data.put("", "7");
        analytics.event(application, "", data);
        // The value arrives as the number 7, not as the string that was put in, so this event's
        // data is converted before it is sent.
        assertEquals(7, ((Map<?, ?>) last("onEventObject")[2]).get(""));

        analytics.event(application, "quit", null);
        // A null data map is passed on as null.
        assertEquals(null, last("onEventObject")[2]);
    }
}
