/*
 * Application subclass that starts the bundled SDKs and relays activity lifecycle events to them.
 * attachBaseContext records the start time, installs the ProviderLoader bridge and then warms up
 * and attaches the lifecycle and analytics services. onCreate passes the application to each
 * context holder and preference store, initialises each SDK and service, and registers the
 * activity callbacks. The startup module runs last of all.
 */
package host.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.seltalor.ProviderRegistry;
import com.torvelia.StartupInitializer;
import com.welnofen.ServiceRegistry;

import ads.platform.core.runtime.sdk.AdSdk;
import app.core.sdk.api.AppStartTime;
import app.sdk.base.common.util.PreferenceStore;
import app.sdk.core.loader.registry.ServiceTable;
import app.sdk.core.loader.registry.Services;
import app.sdk.core.loader.registry.ProviderLoader;
import app.sdk.core.loader.registry.services.AnalyticsService;

public class SdkApplication extends Application {

    private final StartupInitializer module = new StartupInitializer();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs first, so the recorded start time comes before all of the setup below.
        AppStartTime.start();
        // The bridge is assigned before any Services member is used in this method.
        ProviderLoader.bridge = new ProviderLoader(new ServiceTable(), new ProviderRegistry(), new ServiceRegistry());
        Services.lifecycle.warmUp();
        Services.lifecycle.attachBaseContext(this, base);
        Services.analytics.applicationAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The context holders and preference stores are all filled before any SDK or service below
        // is initialised.
        app.core.sdk.game.api.ContextHolder.getInstance().init(this);
        sdk.core.common.common.util.ContextHolder.getInstance().init(this);
        app.reader.core.core.page.ContextHolder.getInstance().init(this);
        app.reader.base.core.app.AppContext.getInstance().init(this);
        com.xiaomi.onetrack.core.AppContext.init(this);
        app.sdk.core.common.util.CompositeKeyPrefs.init(this);
        PreferenceStore.init(this);
        AdSdk.getSdkInstance().init(this);
        Services.lifecycle.init(this);
        Services.lifecycle.applicationCreate(this);
        AnalyticsService analytics = Services.analytics;
        analytics.init(this);
        analytics.applicationOnCreate(this);
        try {
            Services.ads.init(this);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared, then start-up
            // continues with callback registration.
            Thread.currentThread().interrupt();
        }
        registerActivityLifecycleCallbacks(app.core.common.common.base.ActivityStateTracker.getInstance());
        // Resume and pause go to lifecycle, analytics and ads in that order. Destroy reaches only
        // lifecycle, and start, stop and save-state do nothing.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Services.lifecycle.activityCreate(activity);
                analytics.onCreate(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Services.lifecycle.activityResume(activity);
                analytics.onResume(activity);
                // Called on every activity resume, not only the first, and paired with pause in
                // onActivityPaused.
                Services.ads.start();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Services.lifecycle.activityPause(activity);
                analytics.onPause(activity);
                Services.ads.pause();
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Services.lifecycle.activityDestroy(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
        // Runs after both callback sets are registered, and receives both the application and its
        // base context.
        module.onInit(this, getBaseContext());
    }
}
