package sdk.core.common.support.display;

import android.content.Context;

public class DimenConverter {

    /** Pixels of the given dp on this screen. */
    public static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
