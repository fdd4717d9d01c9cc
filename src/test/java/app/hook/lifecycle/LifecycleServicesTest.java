/*
 * Builds the host MainActivity through Robolectric and checks the lifecycle wiring. Resume starts
 * the ad runner and pause stops it, while the usage timer adds the clock time that passed in
 * between. It then checks that the ad service's cache grows by one across a null and a non-null
 * submission.
 */
package app.hook.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.host.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.lifecycle.base.common.ads.model.data.AdData;
import app.lifecycle.core.ui.AdRunner;
import app.sdk.core.loader.registry.Services;
import app.sdk.core.loader.registry.services.AdService;

@RunWith(RobolectricTestRunner.class)
public class LifecycleServicesTest {

    @Test
    public void applicationHandsActivityLifecycleToTheServices() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(AdRunner.getInstance().running);
        UsageTimer timer = LifecycleHooks.getInstance().usageTimer;
        long session = timer.sessionSeconds;
        // Moving the shadow clock 5 seconds before the pause is what makes the session total grow
        // by exactly 5.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        controller.pause();
        assertFalse(AdRunner.getInstance().running);
        assertEquals(session + 5, timer.sessionSeconds);

        AdService ads = Services.ads;
        int cached = ads.getAdCache();
        ads.submitAdData(null);
        // There are two submissions but the expected rise is one, so one of them must leave the
        // cache unchanged.
        ads.submitAdData(new AdData());
        assertEquals(cached + 1, ads.getAdCache());
    }
}
