/*
 * Declares binding a target, saving strings, counting, clearing, and committing or applying
 * changes.
 */
package sdk.core.base.platform.common.api;

import sdk.core.base.platform.common.model.BindTarget;

public interface PreferenceStore {
    void bind(BindTarget target);

    void clear();

    void commit();

    int count();

    void save(String value);

    void apply();
}
