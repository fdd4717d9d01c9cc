/*
 * Checks that AdRouter keeps a showAd request made while MiMoAdSdkInitializer has no instance, and
 * forwards it to the gdt manager only after main-looper tasks run. It also checks that track calls
 * go to the ad slot manager and that onAdClose removes the request.
 */
package ads.mimo.init;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.load.core.model.AdRequestInfo;

@RunWith(RobolectricTestRunner.class)
public class AdRouterTest {

    @Test
    public void showBeforeInitIsKeptAndRoutedOnceTheSdkIsUp() {
        // Clearing the shared instance makes the router see an SDK that is not yet up.
        MiMoAdSdkInitializer.instance = null;
        AdRouter dispatcher = new AdRouter();
        Map<String, String> params = new HashMap<>();
        params.put("", "slot-2");
        AdRequestInfo info = new AdRequestInfo(params);

        dispatcher.showAd(info, "other");
        assertSame(info, dispatcher.pendingAd);
        assertFalse(dispatcher.gdtAdManager.requests.containsKey("slot-2"));
        // Running the queued main-thread tasks is what moves the pending request into the gdt
        // manager, keyed by its "slot-2" parameter.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(info, dispatcher.gdtAdManager.requests.get("slot-2"));

        dispatcher.track("type", "slot", "name", "");
        assertTrue(dispatcher.adSlotManager.requests.containsKey(""));

        dispatcher.onAdClose(info);
        assertFalse(dispatcher.gdtAdManager.requests.containsKey("slot-2"));
    }
}
