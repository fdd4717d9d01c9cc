/*
 * Checks that AdSourceAdapter passes its init, load and open calls to the AdManager host and to
 * AdSession, and that onDestroy clears what they left. The host and session are shared singletons,
 * so the assertions read the state the adapter's calls put there.
 */
package com.df.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adsdk.base.base.AdManager;
import adsdk.core.base.common.AdRequest;
import adsdk.core.base.common.AdRequest2;
import adsdk.core.base.common.AdSession;

@RunWith(RobolectricTestRunner.class)
public class AdSourceAdapterTest {

    @Test
    public void adapterHandsItsCallsToTheHost() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSourceAdapter adapter = new AdSourceAdapter();
        assertTrue(adapter.init(activity));
        assertSame(activity, adapter.activity);

        AdManager host = AdManager.getInstance();
        AdRequest2 request = new AdRequest2("slot-4");
        adapter.loadAD(request);
        adapter.loadAdSource(new AdRequest("source-1"));
        adapter.openAD(request, null);
        // The host holds a single request even though both loadAD and openAD got the same
        // AdRequest2, and the source name goes to a separate list.
        assertEquals(1, host.requests.size());
        assertEquals("source-1", host.sources.get(0));
        assertSame(request, AdSession.getInstance().getCurrent());

        adapter.onDestroy();
        assertTrue(host.requests.isEmpty());
        assertNull(AdSession.getInstance().getCurrent());
        assertNull(adapter.activity);
    }
}
