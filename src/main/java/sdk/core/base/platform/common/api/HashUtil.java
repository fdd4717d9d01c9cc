/*
 * Component contract for receiving an Android activity result and its Intent.
 */
package sdk.core.base.platform.common.api;

import android.app.Activity;
import android.content.Intent;

public interface HashUtil extends SdkComponent {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
