/*
 * Declares a reporter that is set up with a context and a value, then sends coded reports and log
 * lines that can be switched on or off.
 */
package sdk.core.base.platform.common.api;

import android.content.Context;

import sdk.core.base.platform.common.model.PlatformReport;

public interface PlatformReporter {
    void report(int code, PlatformReport report);

    void log(boolean enabled, String message);

    void init(Context context, String value);
}
