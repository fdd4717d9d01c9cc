/*
 * Integer-dp adapter over DisplayUtils.dp2px, which rounds the scaled value to the nearest pixel.
 */
package app.reader.core.page.util;

import android.content.Context;

import app.reader.core.page.display.DisplayUtils;

public class DisplayUtil {

    public static int dpToPx(Context context, int dp) {
        return DisplayUtils.dp2px(context, dp);
    }
}
