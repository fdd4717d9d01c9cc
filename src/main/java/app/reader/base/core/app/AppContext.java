/*
 * Process-wide holder for the Application. init stores it, and getApplication returns it, or null
 * if init has not run yet.
 */
package app.reader.base.core.app;

import android.app.Application;

public class AppContext {
    private static final AppContext instance = new AppContext();
    private Application application;

    public static AppContext getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
