/*
 * Tests AdViewBinder with TemplateAdData built from a request helper that sets the launch model
 * and gives every layout lookup the value 100. With a template launch model, the binder is laid
 * into the activity content with set margins and size, and a visible ad tag whose click removes
 * it. A request that reaches below the screen has its height cut to the space left. An empty
 * launch model or missing params report error and show nothing.
 */
package app.reader.page.app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.reader.page.app.TemplateAdData;
import app.reader.page.core.AdManager;
import app.reader.page.core.AdRequest2;

@RunWith(RobolectricTestRunner.class)
public class AdViewBinderTest {

    /**
     * Builds the shared request: an empty displayMode and the one params entry that every layout
     * lookup reads.
     */
    static AdRequest2 request(String launchModel) {
        AdRequest2 request = new AdRequest2();
        request.launchModel = launchModel;
        request.displayMode = "";
        // every hidden key is "": width, height, left and top all read this value
        request.params.put("", "100");
        return request;
    }

    @Test
    public void templateIsLaidOutFromTheRequestAndClosedByItsMark() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        AdRequest2 request = request("template");
        AdViewBinder binder = new AdViewBinder(activity, new TemplateAdData(activity, request));
        binder.show(AdManager.getInstance().getActivityHost(request));

        assertSame(content, binder.getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binder.getLayoutParams();
        // The size comes out as 240 by 216 although the params say 100, while both margins below
        // take 100 as given.
        assertEquals(240, params.width);
        assertEquals(216, params.height);
        assertEquals(100, params.topMargin);
        assertEquals(100, params.leftMargin);
        assertEquals(View.VISIBLE, binder.adTag.getVisibility());
        binder.adTag.performClick();
        assertNull(binder.getParent());
    }

    @Test
    public void adReachingBelowTheScreenIsCutAtItsBottom() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // The top is three quarters of the way down the screen. Every param reads this value, so
        // the ad asks to be as tall as top. For example, on an 800 px screen top is 600 and the ad
        // would end at 1200, so it is cut to 800 - 600 = 200.
        int top = screenHeight * 3 / 4;
        AdRequest2 request = request("template");
        request.style = "plain";
        request.params.put("", String.valueOf(top));
        AdViewBinder binder = new AdViewBinder(activity, new TemplateAdData(activity, request));
        binder.show(AdManager.getInstance().getActivityHost(request));

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binder.getLayoutParams();
        assertEquals(top, params.topMargin);
        assertEquals(screenHeight - top, params.height);
        // Width keeps the full param value; only the height is cut.
        assertEquals(top, params.width);
    }

    @Test
    public void layoutErrorIsReportedAndNothingIsShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty launch model is the first error case: the binder gets no parent and error is
        // reported.
        AdRequest2 request = request("");
        AdViewBinder binder = new AdViewBinder(activity, new TemplateAdData(activity, request));
        binder.show(AdManager.getInstance().getActivityHost(request));
        assertNull(binder.getParent());
        assertTrue(request.reports.contains("error"));

        // a missing layout parameter is a layout error too
        request = request("template");
        // Clearing params leaves every layout lookup without a value.
        request.params.clear();
        binder = new AdViewBinder(activity, new TemplateAdData(activity, request));
        binder.show(AdManager.getInstance().getActivityHost(request));
        assertNull(binder.getParent());
        assertTrue(request.reports.contains("error"));
    }
}
