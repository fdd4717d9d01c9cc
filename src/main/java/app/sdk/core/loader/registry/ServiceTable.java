package app.sdk.core.loader.registry;

import android.util.SparseArray;

import java.util.HashMap;

import app.hook.lifecycle.LifecycleDelegate;
import app.lifecycle.core.ui.AdServiceImpl;
import app.sdk.core.loader.registry.services.AdRequest;
import app.sdk.core.loader.registry.services.AdSettings;
import app.sdk.core.loader.registry.services.MainThreadExecutor;
import sdkcore.module.internal.util.registry.ProviderSource;

/**
 * The project's {@code @ServiceImpl} classes, registered by service type.
 */
public final class ServiceTable implements ProviderSource {
    private final static HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    static {
        put(MainThreadExecutor.class, new LifecycleDelegate());
        put(AdRequest.class, new AdServiceImpl());
        put(AdSettings.class, new app.core.timing.AnalyticsService());
    }

    private static void put(Class type, Object provider) {
        SparseArray<Object> array = new SparseArray<>();
        array.put(0, provider);
        providers.put(type, array);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        return providers;
    }
}
