/*
 * Shows a FloatAdView built from an AdData with one title view, then closes it. The first show
 * attaches the view to the activity content with the title as its first child. A second show adds
 * no second child, and the first report recorded is event. Closing calls the close listener,
 * detaches and empties the view, records close, stops the request and clears activityViews.
 */
package app.reader.page.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.reader.page.AdData;
import app.reader.page.core.AdManager;
import app.reader.page.core.AdRequest2;

@RunWith(RobolectricTestRunner.class)
public class BaseAdViewTest {

    @Test
    public void showReportsASecondShowAndCloseTellsTheListenerAndReleases() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        AdRequest2 request = new AdRequest2();
        AdData data = new AdData(activity, request);
        data.setActivityViews("Title");
        FloatAdView view = new FloatAdView(activity, data);
        boolean[] closed = new boolean[1];
        view.setOnCloseListener(() -> closed[0] = true);

        view.show(AdManager.getInstance().getActivityHost(request));
        assertSame(content, view.getParent());
        assertEquals("Title", ((TextView) view.getChildAt(0)).getText().toString());
        // Showing again checks that a repeat neither re-adds the view nor fails, so content still
        // holds one child.
        view.show(AdManager.getInstance().getActivityHost(request));
        assertEquals(1, content.getChildCount());
        assertEquals("event", request.reports.get(0));

        view.close();
        assertTrue(closed[0]);
        assertNull(view.getParent());
        assertEquals(0, view.getChildCount());
        assertEquals("close", request.reports.get(1));
        assertTrue(request.stopped);
        assertNull(view.activityViews);
    }
}
