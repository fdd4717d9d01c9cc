package app.pay.core.util.display;

import android.content.Context;

public class DensityUtil {

    /** Pixels of the given dp on this screen. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
