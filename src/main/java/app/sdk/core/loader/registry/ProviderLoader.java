package app.sdk.core.loader.registry;

import android.util.SparseArray;

import sdkcore.module.internal.util.registry.ProviderSource;

/**
 * Service loader: answers each service type with the first provider that the
 * provider tables register for it.
 */
public class ProviderLoader {

    public static ProviderLoader bridge;

    private final ProviderSource[] sources;

    public ProviderLoader(ProviderSource... sources) {
        this.sources = sources;
    }

    public <T> T load(Class<T> type) {
        for (ProviderSource source : sources) {
            SparseArray<Object> providers = source.getProviders().get(type);
            if (providers != null && providers.size() > 0) {
                return type.cast(providers.valueAt(0));
            }
        }
        return null;
    }
}
