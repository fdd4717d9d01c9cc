/*
 * Builds a new AdSettings from the application's current display metrics on every call; nothing is
 * cached.
 */
package app.reader.core.page.util;

import android.app.Application;

public class AdSettingsProvider {

    public static AdSettings obtain(Application application) {
        return new AdSettings(application.getResources().getDisplayMetrics());
    }
}
