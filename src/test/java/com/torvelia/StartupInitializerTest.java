/*
 * Checks that a new StartupInitializer reports priority 0 and logs exactly two lines under its
 * configKey tag across one onInit and one onTerminate call.
 */
package com.torvelia;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartupInitializerTest {

    @Test
    public void moduleReportsInitAndTerminate() {
        Application app = RuntimeEnvironment.getApplication();
        StartupInitializer module = new StartupInitializer();
        assertEquals(0, module.getPriority());
        // Clearing the captured log first keeps lines from application startup out of the count of
        // two.
        ShadowLog.clear();
        module.onInit(app, app);
        module.onTerminate(app);
        assertEquals(2, ShadowLog.getLogsForTag(module.configKey).size());
    }
}
