package ads.sdk.ad.core;

import android.util.Log;

/**
 * The welcome step that waits for the splash ad: told when the ad with a tag is done.
 */
public class WelcomeActivity {

    public static WelcomeActivity instance;

    public static WelcomeActivity getInstance() {
        if (instance == null) {
            instance = new WelcomeActivity();
        }
        return instance;
    }

    public void onAdFinished(String tag) {
        Log.i(tag, "ad finished");
    }
}
