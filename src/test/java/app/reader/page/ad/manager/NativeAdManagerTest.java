/*
 * Drives NativeAdManager with one request (id 5, nativeId native-5) and its AdData. Dispatching
 * the banner-type request fails both with no data stored and with data stored. The failed dispatch
 * sets status -1 and drops the stored data. Opening the data as an embedded ad adds a view to the
 * activity content, and closing by native id removes that view and clears both id lookups.
 */
package app.reader.page.ad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.reader.page.AdData;
import app.reader.page.core.AdManager;
import app.reader.page.core.AdRequest2;

@RunWith(RobolectricTestRunner.class)
public class NativeAdManagerTest {

    @Test
    public void unknownTypeFailsAndEmbeddedAdShowsUntilClosedByNativeId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        AdRequest2 request = new AdRequest2();
        request.id = 5;
        request.nativeId = "native-5";
        request.advType = "banner";
        AdData data = new AdData(activity, request);
        NativeAdManager dispatcher = new NativeAdManager();

        assertFalse(dispatcher.dispatchNativeAd(request, null));
        AdManager.getInstance().addNativeAdData(data);
        // The data is keyed by 5, the request id, which is the key getNativeDataById(5) later
        // shows cleared.
        dispatcher.putNativeData(5, data);
        assertFalse(dispatcher.dispatchNativeAd(request, null));
        assertEquals(-1, request.getStatus());
        assertNull(dispatcher.getNativeDataById(5));

        // The data is stored again because the failed dispatch removed it.
        dispatcher.putNativeData(5, data);
        assertTrue(dispatcher.openEmbeddedAd(data, null));
        View view = (View) dispatcher.getBaseNativeViewById(5);
        assertSame(content, view.getParent());

        // Closing goes by the string native id, yet it clears the entries kept under the int id 5.
        dispatcher.closeNativeAD("native-5");
        assertNull(view.getParent());
        assertNull(dispatcher.getBaseNativeViewById(5));
        assertNull(dispatcher.getNativeDataById(5));
    }
}
