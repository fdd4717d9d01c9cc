package app.reader.core.page.util;

import android.util.DisplayMetrics;

/**
 * The screen size ads are laid out in.
 */
public class AdSettings {

    public DisplayMetrics metrics;

    public AdSettings(DisplayMetrics metrics) {
        this.metrics = metrics;
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        return metrics.heightPixels;
    }
}
