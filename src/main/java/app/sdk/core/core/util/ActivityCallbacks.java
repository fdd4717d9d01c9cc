package app.sdk.core.core.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Hands the host activity's callbacks on to the SDK's parts that follow it.
 */
public class ActivityCallbacks {

    public static void onCreate(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
