package sdk.core.base.platform.common.api;

import android.content.Context;

import sdk.core.base.platform.common.model.PayEvent;

public interface AdRequest2 {
    void report(int code, PayEvent payEvent);

    void log(boolean enabled, String message);

    void init(Context context, String value);
}
