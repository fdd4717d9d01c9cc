package sdkcore.module.internal.util.registry;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * A table of service providers: for each service type, its providers by index.
 */
public interface ProviderSource {

    HashMap<Class, SparseArray<Object>> getProviders();
}
