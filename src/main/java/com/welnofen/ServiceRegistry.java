/*
 * Supplies a fixed, class-keyed table of service instances through the ProviderSource interface,
 * built once when the class loads.
 */
package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import sdkcore.module.internal.util.registry.ProviderSource;
import app.sdk.core.loader.registry.services.AdService;
import app.lifecycle.core.ui.AdServiceImpl;

public final class ServiceRegistry implements ProviderSource {

    private static final HashMap<Class, SparseArray<Object>> providers;

    static {
        providers = new HashMap<>();

        // Single implementation registered at index 0.
        SparseArray<Object> adApiHolder = new SparseArray<>();
        // The AdServiceImpl instance is created at class load, and the same one is returned for
        // every lookup.
        adApiHolder.put(0, new AdServiceImpl());
        providers.put(AdService.class, adApiHolder);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        return providers;
    }
}
