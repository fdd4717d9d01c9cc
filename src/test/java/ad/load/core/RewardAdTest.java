/*
 * Drives RewardAd through one load, a reward and a close. It records the listener callbacks in
 * order and checks the AdRequest2 view's placement id and state along the way.
 */
package ad.load.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RewardAdTest {

    @Test
    public void loadsOnceThenClosesAndReleasesItsView() {
        List<String> events = new ArrayList<>();
        RewardAd ad = new RewardAd();
        ad.adUnitId = "unit-9";
        ad.listener = new RewardAd.RewardListener() {
            @Override public void onAdViewReady(boolean b) { events.add("ready " + b); }
            @Override public void onReward() { events.add("reward"); }
            @Override public void onNotify(RewardAdInfo info) { }
            @Override public void onLoaded() { events.add("loaded"); }
            @Override public void onFailed() { }
            @Override public void onStart() { }
            @Override public void onClose() { events.add("close"); }
            @Override public void onReport(RewardAdInfo info) { }
        };
        AdRequest2 view = new AdRequest2();
        ad.loadOnce(view);
        // A second loadOnce with a fresh view must not load again: events holds one "loaded", and
        // the first view keeps its placement and state 1.
        ad.loadOnce(new AdRequest2());
        assertEquals("unit-9", view.getPlacementId());
        assertEquals(1, view.state);
        ad.notifyReward();
        ad.close();
        // The order shows that loading reports loaded before the view-ready callback, and that
        // close comes after the reward.
        assertEquals(List.of("loaded", "ready true", "reward", "close"), events);
        // Closing resets the view's state to 0 and drops the ad's reference to it.
        assertEquals(0, view.state);
        assertNull(ad.getAdView());
    }
}
