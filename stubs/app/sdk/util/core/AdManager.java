// Stand-in for the ad service's manager: the ad service is not rebuilt, so show() shows nothing.
package app.sdk.util.core;

public class AdManager {

    private static AdManager instance;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void show() {
    }
}
