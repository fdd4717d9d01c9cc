/*
 * Shows an image ad and a banner ad in a Robolectric activity. The image ad's request params read
 * 100; the view attaches to the content view, and its ad frame, 100 wide and 120 tall, sits inside
 * extraParams. The banner is shown in a 100-pixel group. It takes 480 by 80 with a 20-pixel close
 * button and widens the group to 480 until the close click restores 100 and detaches it.
 */
package app.reader.page.app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.reader.page.AdData;
import app.reader.page.core.AdManager;
import app.reader.page.core.AdRequest2;

@RunWith(RobolectricTestRunner.class)
public class ImageAndBannerAdViewTest {

    @Test
    public void imageAdIsSizedFromItsRequestAndShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdRequest2 request = new AdRequest2();
        request.params.put("", "100");
        ImageAdView view = new ImageAdView(activity, new AdData(activity, request));
        view.show(AdManager.getInstance().getActivityHost(request));

        assertSame(activity.findViewById(android.R.id.content), view.getParent());
        assertTrue(view.isShown());
        ViewGroup.LayoutParams frame = view.adConfig.getLayoutParams();
        assertEquals(100, frame.width);
        assertEquals(120, frame.height);
        assertSame(view.extraParams, view.adConfig.getParent());
    }

    @Test
    public void bannerWidensItsGroupWhileShownAndRestoresItOnClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout group = new FrameLayout(activity);
        group.setTag("");
        activity.setContentView(group, new ViewGroup.LayoutParams(100, 100));
        AdRequest2 request = new AdRequest2();
        request.stage = 7;
        BannerAdView banner = new BannerAdView(activity, new AdData(activity, request));
        banner.show(AdManager.getInstance().getActivityHost(request));

        assertEquals(480, banner.getLayoutParams().width);
        assertEquals(80, banner.getLayoutParams().height);
        assertEquals(20, banner.closeButton.getLayoutParams().height);
        assertEquals(480, group.getLayoutParams().width);
        // Idling the main looper lets the layout pass run, so getHeight() reports the measured 80
        // and not 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(80, banner.adConfig.getHeight());
        banner.closeButton.performClick();
        // Closing puts back the width of 100 that setContentView gave the group.
        assertEquals(100, group.getLayoutParams().width);
        assertNull(banner.getParent());
    }
}
