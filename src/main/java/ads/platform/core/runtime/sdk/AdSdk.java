package ads.platform.core.runtime.sdk;

import android.app.Application;

import ads.sdk.common.base.app.ActivityTracker;

/**
 * The ad SDK's hold on the application: set by {@link #init}, which also starts following its
 * Activities.
 */
public class AdSdk {

    public static AdSdk sdkInstance;
    public Application application;

    public static AdSdk getSdkInstance() {
        if (sdkInstance == null) {
            sdkInstance = new AdSdk();
        }
        return sdkInstance;
    }

    public void init(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
    }

    public Application getApplication() {
        return application;
    }
}
