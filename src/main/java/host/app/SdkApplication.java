package host.app;

import android.app.Application;

public class SdkApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        app.core.sdk.game.api.ContextHolder.getInstance().init(this);
        sdk.core.common.common.util.ContextHolder.getInstance().init(this);
        app.reader.core.core.page.ContextHolder.getInstance().init(this);
        app.reader.base.core.app.AppContext.getInstance().init(this);
        com.xiaomi.onetrack.core.AppContext.init(this);
    }
}
