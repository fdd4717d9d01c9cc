package app.sdk.bridge;

import android.app.Activity;

import java.util.HashMap;

import app.sdk.base.common.util.DeviceUtils;
import app.sdk.core.loader.registry.Services;

/**
 * The SDK's view of its host: the activity in front and the host's main activity.
 */
public class SdkBridge {

    /** Manifest meta-data naming the host's main activity class. */
    public static final String MAIN_ACTIVITY = "sdk.main_activity";

    private static SdkBridge instance;
    public static int mode;
    public Activity activity;

    public static synchronized SdkBridge getInstance() {
        if (instance == null) {
            instance = new SdkBridge();
        }
        return instance;
    }

    public static void setMode(int mode) {
        SdkBridge.mode = mode;
    }

    /** Hands an event to the analytics service. */
    public static void trackEvent(String event) {
        Services.analytics.event(getInstance().activity, event, new HashMap<String, String>());
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public String getActivityClassName() {
        return DeviceUtils.getMetaData(activity, MAIN_ACTIVITY);
    }
}
