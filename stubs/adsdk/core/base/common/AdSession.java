// Stand-in for the ad host framework's session: the request opened last.
package adsdk.core.base.common;

public class AdSession {

    public static AdSession instance;
    public AdRequest2 current;

    public static AdSession getInstance() {
        if (instance == null) {
            instance = new AdSession();
        }
        return instance;
    }

    public AdRequest2 getCurrent() {
        return current;
    }
}
