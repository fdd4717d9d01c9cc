/*
 * Finds the display cutout of an Activity's window on API 28 and later, and turns its safe insets
 * into a Rect. hasNotch and getNotchInsets both go through cutout, so a missing cutout counts as
 * no notch with empty insets.
 */
package sdk.core.base.platform.screen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import app.ui.display.screen.vendor.ScreenAreaProvider;

/**
 * Reads the notch from the window's DisplayCutout where the API has it.
 */
public class CutoutProvider extends ScreenAreaProvider {

    @Override
    public boolean hasNotch(Context context) {
        return cutout(context) != null;
    }

    @Override
    public Rect getNotchInsets(Context context) {
        DisplayCutout cutout = cutout(context);
        if (cutout == null) {
            return new Rect();
        }
        return new Rect(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(),
                cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
    }

    /**
     * Returns null below API 28, for a context that is not an Activity, and while the decor view
     * has no root insets, as before it is attached.
     */
    public final DisplayCutout cutout(Context context) {
        if (Build.VERSION.SDK_INT < 28 || !(context instanceof Activity)) {
            return null;
        }
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }
}
