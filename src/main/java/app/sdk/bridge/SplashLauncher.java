/*
 * Records the Uri and Bundle an activity was launched with, then starts the host's main activity
 * with them and finishes the launching activity. The main activity's class name comes from
 * manifest meta-data, which SdkBridge reads through the activity last attached by
 * onActivityResumed, not the one passed in.
 */
package app.sdk.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * The launcher's way to the host's main activity, with the data it was launched with.
 */
public class SplashLauncher {

    private static SplashLauncher instance;
    private Uri launchData;
    private Bundle launchExtras;

    public static synchronized SplashLauncher getInstance() {
        if (instance == null) {
            instance = new SplashLauncher();
        }
        return instance;
    }

    public void onActivityResumed(Activity activity) {
        SdkBridge.getInstance().attach(activity);
    }

    public void onLaunch(Activity activity, Uri data, Bundle extras) {
        launchData = data;
        launchExtras = extras;
        // The launch data is stored before the start call, because startMainActivity reads it from
        // these fields.
        startMainActivity(activity);
    }

    public void startMainActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName(activity, SdkBridge.getInstance().getActivityClassName());
        intent.setData(launchData);
        // Extras are copied only when present. A null Uri simply leaves the intent without data.
        if (launchExtras != null) {
            intent.putExtras(launchExtras);
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
