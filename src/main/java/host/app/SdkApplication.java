package host.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.seltalor.ProviderRegistry;
import com.torvelia.StartupInitializer;
import com.welnofen.ServiceRegistry;

import ads.platform.core.runtime.sdk.AdSdk;
import app.core.sdk.api.GameSdkApi;
import app.sdk.base.common.util.PreferenceStore;
import app.sdk.core.loader.registry.ServiceTable;
import app.sdk.core.loader.registry.StringDecoder;
import app.sdk.core.loader.registry.SyncManager;
import app.sdk.core.loader.registry.services.AdSettings;

public class SdkApplication extends Application {

    private final StartupInitializer module = new StartupInitializer();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        GameSdkApi.start();
        SyncManager.bridge = new SyncManager(new ServiceTable(), new ProviderRegistry(), new ServiceRegistry());
        StringDecoder.adHandlers.warmUp();
        StringDecoder.adHandlers.attachBaseContext(this, base);
        StringDecoder.application.applicationAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app.core.sdk.game.api.ContextHolder.getInstance().init(this);
        sdk.core.common.common.util.ContextHolder.getInstance().init(this);
        app.reader.core.core.page.ContextHolder.getInstance().init(this);
        app.reader.base.core.app.AppContext.getInstance().init(this);
        com.xiaomi.onetrack.core.AppContext.init(this);
        app.sdk.core.common.util.CompositeKeyPrefs.init(this);
        PreferenceStore.init(this);
        AdSdk.getSdkInstance().init(this);
        StringDecoder.adHandlers.init(this);
        StringDecoder.adHandlers.applicationCreate(this);
        AdSettings analytics = StringDecoder.application;
        analytics.init(this);
        analytics.applicationOnCreate(this);
        try {
            StringDecoder.stepListeners.init(this);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        registerActivityLifecycleCallbacks(app.core.common.common.base.SyncManager.getInstance());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                StringDecoder.adHandlers.activityCreate(activity);
                analytics.onCreate(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                StringDecoder.adHandlers.activityResume(activity);
                analytics.onResume(activity);
                StringDecoder.stepListeners.start();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                StringDecoder.adHandlers.activityPause(activity);
                analytics.onPause(activity);
                StringDecoder.stepListeners.pause();
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                StringDecoder.adHandlers.activityDestroy(activity);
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
        module.onInit(this, getBaseContext());
    }
}
