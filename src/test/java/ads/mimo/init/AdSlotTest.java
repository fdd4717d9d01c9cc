/*
 * Exercises AdSlot in three roles. As a splash loader, it places a clickable placeholder in a host
 * activity and removes it after a delay. As a loader with no host, it falls back to the main
 * activity, or logs a failure when no activity is tracked. As a facade, it moves an ad.load.core
 * request through load, show, close and release. Robolectric supplies the activities, the log and
 * the main-looper clock that the delays run on.
 */
package ads.mimo.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.host.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import ad.load.core.ActivityHost;
import ad.load.core.AdStateManager;
import ads.sdk.common.base.app.ActivityTracker;

@RunWith(RobolectricTestRunner.class)
public class AdSlotTest {

    /**
     * ActivityHost that sets each bound ad view as the content of a freshly set-up Robolectric
     * activity.
     */
    static class SplashHost implements ActivityHost {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        @Override
        public void bindAd(View adView, String adUid) {
            activity.setContentView(adView);
        }

        @Override
        public Activity getActivity() {
            return activity;
        }
    }

    @Test
    public void splashShowsThePlaceholderAndReportsShowClickDismiss() {
        List<String> events = new ArrayList<>();
        // The anonymous subclass records only the four callbacks that the splash flow is expected
        // to fire.
        ads.sdk.ad.core.AdRequest2 request = new ads.sdk.ad.core.AdRequest2("splash-1", "tag") {
            @Override public void onShow() { events.add("show"); }
            @Override public void onClick() { events.add("click"); }
            @Override public void onClose() { events.add("close"); }
            @Override public void onFinish() { events.add("finish"); }
        };
        SplashHost host = new SplashHost();
        // This test uses the shared instance from getInstance, while the other tests build their
        // own AdSlot.
        AdSlot slot = AdSlot.getInstance();
        slot.loadWithHost(request, host);

        ViewGroup container = slot.splashContainer;
        // The splash container is built with the host's activity as its context and is attached to
        // that activity's window.
        assertSame(host.activity, container.getContext());
        assertTrue(container.isAttachedToWindow());
        View placeholder = container.getChildAt(0);
        // A click on the first child reports the click after the show, and no close has fired yet.
        placeholder.performClick();
        assertEquals(List.of("show", "click"), events);

        // Advancing the looper clock by six seconds lets the delayed dismissal run: close, then
        // finish, fire, and the container is detached from its parent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals(List.of("show", "click", "close", "finish"), events);
        assertNull(container.getParent());
    }

    @Test
    public void splashLoadedWithoutHostShowsInFrontOfTheMainActivity() {
        // No host is given here, so load has to find the running MainActivity by itself.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> events = new ArrayList<>();
        AdSlot slot = new AdSlot();
        slot.load(new ads.sdk.ad.core.AdRequest2("splash-2", "tag") {
            @Override public void onShow() { events.add("show"); }
            @Override public void onFailed(String a, String b, String c, String d) { events.add("fail"); }
        });
        ViewGroup content = main.findViewById(android.R.id.content);
        // The container is added as the last child of the main activity's content view, which
        // places it above the existing content.
        assertSame(slot.splashContainer, content.getChildAt(content.getChildCount() - 1));
        assertTrue(slot.splashContainer.getChildAt(0).isShown());
        // Only show fires, so no failure was reported.
        assertEquals(List.of("show"), events);
    }

    @Test
    public void loadWithoutActivityReportsTheFailureForItsOwnSlot() {
        // With no current activity tracked, loadAd has nowhere to show and must log a failure that
        // names its own slot id.
        ActivityTracker.getInstance().currentActivity = null;
        new AdSlot().loadAd("slot-7", null);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("FAIL slot-7")));
    }

    @Test
    public void facadeLoadsShowsClosesAndReleasesTheRequest() {
        SplashHost host = new SplashHost();
        ad.load.core.AdRequest2 request = new ad.load.core.AdRequest2();
        request.setAdUnitId("unit-3");
        AdSlot facade = new AdSlot();
        facade.loadAd(request, host);
        // loadAd copies the ad unit id into the placement id, sets state 1 and stores the host.
        assertEquals("unit-3", request.getPlacementId());
        assertEquals(1, request.state);
        assertSame(host, request.host);
        facade.showAd(request);
        // showAd moves the state to 2, and close moves it back to 0 and records the placement as
        // closed in the shared AdStateManager.
        assertEquals(2, request.state);
        facade.close(request);
        assertEquals(0, request.state);
        assertTrue(AdStateManager.getInstance().closedPlacements.contains("unit-3"));
        facade.release(request);
        // release clears the host, and the final close with null must return without throwing.
        assertNull(request.host);
        facade.close(null);
    }
}
