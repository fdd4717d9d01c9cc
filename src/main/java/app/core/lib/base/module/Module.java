/*
 * Keeps one instance per Module subclass in a static map and creates it by reflection on the first
 * request. Concurrent callers share the same instance.
 */
package app.core.lib.base.module;

import java.util.HashMap;
import java.util.Map;

public class Module {
    private static final Map<Class<?>, Module> instances = new HashMap<>();

    public Module() {
    }

    // One shared instance per class, made on first use with the no-arg constructor
    public static synchronized Module getInstance(Class<? extends Module> cls) {
        Module instance = instances.get(cls);
        if (instance == null) {
            try {
                instance = cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                // A class without an accessible no-arg constructor fails here with an unchecked
                // exception that wraps the cause; nothing is stored in the map.
                throw new IllegalStateException(e);
            }
            instances.put(cls, instance);
        }
        return instance;
    }
}
