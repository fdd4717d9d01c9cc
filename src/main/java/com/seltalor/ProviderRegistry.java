/*
 * Supplies a map, built once when the class loads, from AdManager to a single AdSlot registered
 * under key 0.
 */
package com.seltalor;

import android.util.SparseArray;

import java.util.HashMap;

import app.sdk.core.loader.registry.services.AdManager;
import sdkcore.module.ads.impl.AdSlot;
import sdkcore.module.internal.util.registry.ProviderSource;

public final class ProviderRegistry implements ProviderSource {
    /**
     * Every call to getProviders returns this same mutable map.
     */
    private final static HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    static {
        SparseArray<Object> array = new SparseArray<>();
        array.put(0, new AdSlot());
        providers.put(AdManager.class, array);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        return providers;
    }
}
