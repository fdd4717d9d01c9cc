// Stand-in for the ad service's request queue: counts the ad data it is handed and shows no ad.
package app.lifecycle.core.ui;

import ad.load.core.ActivityHost;
import app.lifecycle.base.common.ads.model.data.AdData;

public class SyncManager {

    private static SyncManager instance;
    public int adCache;

    public static synchronized SyncManager removeFirstItem() {
        if (instance == null) {
            instance = new SyncManager();
        }
        return instance;
    }

    public void adDataList(AdData adData) {
        adCache++;
    }

    public void addRequest(int type, Object callback) {
    }

    public void showAd(String currencyName, String sn, ActivityHost provider) {
    }
}
