/*
 * Lazily created singleton that inflates layout resources with the application context taken from
 * AdSdk. When the resource id is not found, it returns null instead of throwing.
 */
package ads.sdk.common.base.view;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import ads.platform.core.runtime.sdk.AdSdk;

/**
 * Inflates a layout of the application; none when the layout is not there.
 */
public class ViewInflater {

    public static ViewInflater instance;

    public static ViewInflater getInstance() {
        if (instance == null) {
            instance = new ViewInflater();
        }
        return instance;
    }

    public View inflate(int layoutId, boolean attachToRoot) {
        try {
            // With a null root, attachToRoot has no effect, and the view gets no layout params
            // from a parent.
            return LayoutInflater.from(AdSdk.getSdkInstance().getApplication()).inflate(layoutId, null, attachToRoot);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
