/*
 * Static pass-through from the host activity's callbacks to the WxAgentManager singleton, with
 * every argument forwarded unchanged. Nothing is stored here, so the manager only sees a callback
 * if the host calls the matching method from it.
 */
package app.sdk.core.core.util;

import android.app.Activity;
import android.content.Intent;

import com.n.wxagent.WxAgentManager;

/**
 * Hands the host activity's callbacks on to the social agents.
 */
public class ActivityCallbacks {

    public static void onCreate(Activity activity) {
        WxAgentManager.getInstance().activityOnCreate(activity);
    }

    public static void onResume(Activity activity) {
        WxAgentManager.getInstance().activityOnResume(activity);
    }

    public static void onPause(Activity activity) {
        WxAgentManager.getInstance().activityOnPause(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        WxAgentManager.getInstance().activityOnNewIntent(activity, intent);
    }

    /**
     * The request and result codes are not filtered, so every activity result reaches the manager.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        WxAgentManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }
}
