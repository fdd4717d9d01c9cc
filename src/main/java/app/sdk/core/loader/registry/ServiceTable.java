/*
 * Provider table for ProviderLoader. The static block eagerly creates one instance per service
 * type when the class initializes. Each instance is wrapped in a SparseArray at index 0, so
 * ProviderLoader.load finds it with valueAt(0). getProviders returns the shared map itself, not a
 * copy.
 */
package app.sdk.core.loader.registry;

import android.util.SparseArray;

import java.util.HashMap;

import app.hook.lifecycle.LifecycleDelegate;
import app.lifecycle.core.ui.AdServiceImpl;
import app.sdk.core.loader.registry.services.AdService;
import app.sdk.core.loader.registry.services.AnalyticsService;
import app.sdk.core.loader.registry.services.LifecycleService;
import sdkcore.module.internal.util.registry.ProviderSource;

/**
 * The project's {@code @ServiceImpl} classes, registered by service type.
 */
public final class ServiceTable implements ProviderSource {
    private final static HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    static {
        put(LifecycleService.class, new LifecycleDelegate());
        put(AdService.class, new AdServiceImpl());
        put(AnalyticsService.class, new app.core.timing.AnalyticsServiceImpl());
    }

    /**
     * Each call builds a new array, so a second put for the same type replaces the earlier
     * provider rather than adding to it.
     */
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
