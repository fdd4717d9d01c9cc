// Stand-in for the ad host framework's ad manager: keeps what the adapter hands it, shows nothing.
package adsdk.base.base;

import java.util.ArrayList;
import java.util.List;

import ad.load.core.ActivityHost;
import adsdk.core.base.common.AdRequest2;
import adsdk.core.base.common.AdSession;

public class AdManager {

    public static AdManager instance;
    public final List<AdRequest2> requests = new ArrayList<>();
    public final List<String> sources = new ArrayList<>();
    public ActivityHost host;
    public String[] splash;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void loadAd(AdRequest2 request) {
        requests.add(request);
    }

    public void loadAdSource(String source) {
        sources.add(source);
    }

    public void openAd(AdRequest2 request, ActivityHost host) {
        this.host = host;
        AdSession.getInstance().current = request;
    }

    public void openSplash(String first, String second, String third, String fourth) {
        splash = new String[]{first, second, third, fourth};
    }

    public void openSplashAd(AdRequest2 request, String value) {
        openAd(request, null);
    }

    public void closeAd(AdRequest2 request) {
        requests.remove(request);
    }

    public void clearTimeOutAd(AdRequest2 request) {
        requests.remove(request);
    }

    public void destroy(AdRequest2 request) {
        requests.remove(request);
        if (AdSession.getInstance().current == request) {
            AdSession.getInstance().current = null;
        }
    }
}
