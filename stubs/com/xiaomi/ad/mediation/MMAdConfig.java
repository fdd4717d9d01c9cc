// Stand-in for the ad mediation SDK's ad settings.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {

    public int imageHeight;
    public int imageWidth;
    public boolean supportDeeplink;
    public int splashAdTimeOut;
    public int sloganColor;
    public Activity splashActivity;
    public ViewGroup splashContainer;

    public void setSplashActivity(Activity activity) {
        splashActivity = activity;
    }

    public void setSplashContainer(ViewGroup container) {
        splashContainer = container;
    }
}
