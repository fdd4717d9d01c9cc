// Stand-in for the ad host framework's base of an ad source adapter.
package adsdk.core.base.common;

import android.app.Activity;

import ad.load.core.ActivityHost;

public abstract class AdHandler {

    public Activity activity;
    public boolean paused;

    public boolean init(Activity activity) {
        this.activity = activity;
        return true;
    }

    public void onPause() {
        paused = true;
    }

    public void onDestroy() {
        activity = null;
    }

    public abstract String getName();

    public abstract void checkAD(AdRequest2 request);

    public abstract void clearTimeOutAd(AdRequest2 request);

    public abstract void closeAD(AdRequest2 request);

    public abstract void loadAD(AdRequest2 request);

    public abstract void loadAdSource(AdRequest source);

    public abstract void openAD(AdRequest2 request, ActivityHost host);

    public abstract void openSplash(String first, String second, String third, String fourth);
}
