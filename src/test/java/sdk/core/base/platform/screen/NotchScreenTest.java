/*
 * Tests NotchScreen on a Robolectric Activity with no display cutout. hasNotch needs a shown
 * window, and with no notch getSafeInsets gives the decor view's visible display frame.
 */
package sdk.core.base.platform.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.display.screen.vendor.ScreenAreaProvider;

@RunWith(RobolectricTestRunner.class)
public class NotchScreenTest {

    @Test
    public void noNotchSoTheSafeAreaIsTheVisibleFrame() throws Exception {
        // not yet shown: the window has no insets to read
        Activity hidden = Robolectric.buildActivity(Activity.class).create().get();
        // After create() alone, hasNotch throws NullPointerException instead of answering false.
        assertThrows(NullPointerException.class, () -> NotchScreen.hasNotch(hidden));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(NotchScreen.hasNotch(activity));
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // With no notch, the safe area must equal, by Rect.equals, the frame the decor view
        // reports.
        assertEquals(frame, NotchScreen.getSafeInsets(activity));
        // an unknown brand gets the provider that knows of no notch
        assertEquals(ScreenAreaProvider.class, NotchScreen.INSTANCE.createProvider().getClass());
    }
}
