/*
 * Reports whether the context's current configuration is portrait; landscape and undefined
 * orientations both give false.
 */
package app.reader.core.page.display;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenUtils {

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
