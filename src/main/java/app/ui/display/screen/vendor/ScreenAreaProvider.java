package app.ui.display.screen.vendor;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;

import java.lang.reflect.InvocationTargetException;

/**
 * A brand's way to tell whether the screen has a notch ({@link #hasNotch}) and the insets it takes
 * ({@link #getNotchInsets}); this default knows of no notch.
 */
public class ScreenAreaProvider {

    public boolean hasNotch(Context context) throws IllegalAccessException, InvocationTargetException {
        return false;
    }

    public Rect getNotchInsets(Context context) {
        return new Rect();
    }

    /** Insets of a notch of the given height: at the top, or at the left in landscape. */
    public Rect rectOfHeight(Context context, int height) {
        Rect rect = new Rect();
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rect.left = height;
        } else {
            rect.top = height;
        }
        return rect;
    }
}
