package host.app;

import android.app.Application;

public class SdkApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        com.xiaomi.onetrack.core.AppContext.init(this);
    }
}
