/*
 * Follows an AdData from layout to release. A layout callback receives the views passed to
 * activityListeners, and the request records a commit report, while a request with ad type -1
 * records none. Releasing the data stops the request, recycles the bitmap given to stepListeners,
 * empties the request params and leaves the flag null.
 */
package app.reader.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.reader.page.core.AdRequest2;

@RunWith(RobolectricTestRunner.class)
public class AdDataTest {

    @Test
    public void layoutCallbackBindsViewsCommitsTheRequestAndReleaseFreesAll() {
        Context context = RuntimeEnvironment.getApplication();
        AdRequest2 request = new AdRequest2();
        request.params.put("width", "100");
        AdData data = new AdData(context, request);
        List<View> bound = new ArrayList<>();
        data.setLayoutCallback((container, views, params) -> bound.addAll(views));
        View view = new View(context);
        data.activityListeners(new AdContainer(context), List.of(view), new FrameLayout.LayoutParams(1, 1));
        assertEquals(List.of(view), bound);
        // The single commit report shows that binding the views is what triggers the commit.
        assertEquals(List.of("commit"), request.reports);
        assertSame(request, data.getRequestInfo());

        AdRequest2 unknown = new AdRequest2();
        unknown.adType = -1;
        // A null container and null params are passed here; the test needs only that no report is
        // recorded for the unknown type.
        new AdData(context, unknown).activityListeners(null, List.of(view), null);
        assertTrue(unknown.reports.isEmpty());

        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // The bitmap handed over here is the one release() is then expected to recycle.
        data.stepListeners(bitmap);
        data.release();
        assertTrue(request.stopped);
        assertTrue(bitmap.isRecycled());
        assertTrue(request.params.isEmpty());
        assertNull(data.flag());
    }
}
