/*
 * Works out whether an Activity's screen has a notch, and which part of its visible frame is clear
 * of it. Above API 28 it reads the window's DisplayCutout directly. On API 26 to 28 it picks a
 * ScreenAreaProvider by the device brand and asks that provider instead. Below API 26 it reports
 * no notch and zero insets. The static methods route through INSTANCE, which holds no fields, so
 * each call reads the window afresh.
 */
package sdk.core.base.platform.screen;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.annotation.RequiresApi;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

import app.ui.display.screen.vendor.FeatureNotchProvider;
import app.ui.display.screen.vendor.PropertyNotchProvider;
import app.ui.display.screen.vendor.ScreenAreaProvider;
import sdk.strings.internal.codec.decoder.StringCodec;
import sdk.strings.internal.codec.decoder.TextCodec;

public final class NotchScreen {
    public static final NotchScreen INSTANCE = new NotchScreen();

    /**
     * On API 26 to 28 a new provider is chosen on every call; above 28, a null cutout falls
     * through to false.
     */
    public static final boolean hasNotch(Activity activity) throws IllegalAccessException, InvocationTargetException {
        if (Build.VERSION.SDK_INT > 28) {
            if (INSTANCE.getCutout(activity) != null) {
                return true;
            }
        } else if (Build.VERSION.SDK_INT >= 26) {
            return INSTANCE.createProvider().hasNotch(activity);
        }
        return false;
    }

    /**
     * Starts from the visible display frame and pulls each edge in by the matching inset. For
     * example, a frame of (0, 0, 1080, 2340) with a top inset of 80 becomes (0, 80, 1080, 2340).
     */
    public static final Rect getSafeInsets(Activity activity) throws IllegalAccessException, InvocationTargetException {
        Rect insets;
        Rect rect = INSTANCE.getVisibleFrame(activity);
        if (Build.VERSION.SDK_INT > 28) {
            insets = INSTANCE.getCutoutInsets(activity);
        } else if (Build.VERSION.SDK_INT >= 26) {
            insets = INSTANCE.getCutoutInsetsApi26(activity);
        } else {
            insets = new Rect(0, 0, 0, 0);
        }
        rect.left += insets.left;
        rect.top += insets.top;
        rect.right -= insets.right;
        rect.bottom -= insets.bottom;
        return rect;
    }

    @RequiresApi(28)
    public final Rect getCutoutInsets(Activity activity) {
        DisplayCutout cutout = getCutout(activity);
        if (cutout == null) {
            return new Rect();
        }
        return new Rect(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
    }

    /**
     * Asks the provider for insets only when it reports a notch, so a provider without a notch
     * gives an empty Rect.
     */
    @RequiresApi(26)
    public final Rect getCutoutInsetsApi26(Activity activity) throws IllegalAccessException, InvocationTargetException {
        ScreenAreaProvider provider = createProvider();
        if (provider.hasNotch(activity)) {
            return provider.getNotchInsets(activity);
        }
        return new Rect();
    }

    // Picks a brand-specific provider; falls back to the default one.
    @RequiresApi(26)
    public final ScreenAreaProvider createProvider() {
        String brand = getBrand();
        // Upper-casing with Locale.ROOT keeps the match the same whatever the device language is.
        Locale locale = Locale.ROOT;
        String upperCase = brand.toUpperCase(locale);
        // Each case matches the String hash first, then confirms it with equals against a decoded
        // brand name, because two strings can share a hash. A failed check breaks out to the
        // default provider, as does any brand with no case.
        switch (upperCase.hashCode()) {
            case 2432928:
                if (!upperCase.equals(TextCodec.decode(new byte[]{}, 88))) {
                    break;
                } else {
                    return new FeatureNotchProvider();
                }
            case 2634924:
                if (!upperCase.equals(StringCodec.decode(new byte[]{}, 154))) {
                    break;
                } else {
                    return new PropertyNotchProvider();
                }
            case 2141820391:
                if (!upperCase.equals(StringCodec.decode(new byte[]{}, 121))) {
                    break;
                } else {
                    return new InsetProvider();
                }
            case -1706170181:
                if (!upperCase.equals(TextCodec.decode(new byte[]{}, 177))) {
                    break;
                } else {
                    return new CutoutProvider();
                }
        }
        return new ScreenAreaProvider();
    }

    public final String getBrand() {
        String brand = Build.BRAND;
        return brand;
    }

    @RequiresApi(28)
    public final DisplayCutout getCutout(Activity activity) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
        if (rootWindowInsets == null) {
            // Throws instead of returning null when the decor view has no root insets, such as
            // before the window is attached; the static callers here do not catch this exception.
            throw new NullPointerException(TextCodec.decode(new byte[]{}, 92));
        }
        return rootWindowInsets.getDisplayCutout();
    }

    /**
     * Fills a new Rect with the part of the window not covered by system decorations such as the
     * status bar, in screen coordinates.
     */
    public final Rect getVisibleFrame(Activity activity) {
        Rect frame = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame;
    }
}
