/*
 * Declares loading from an Android Context, plus setting a string tag.
 */
package sdk.core.base.platform.common.api;

import android.content.Context;

public interface NameMapLoader {
    void load(Context context);

    void setTag(String tag);
}
