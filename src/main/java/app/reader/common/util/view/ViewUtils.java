/*
 * Detaches a view from its parent by delegating to a removeFromParent helper in another package.
 */
package app.reader.common.util.view;

import android.view.View;

public class ViewUtils {

    public static void release(View view) {
        ads.sdk.common.util.view.ViewUtils.removeFromParent(view);
    }
}
