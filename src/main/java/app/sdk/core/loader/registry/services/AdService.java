/*
 * Contract for the ad service, which ServiceTable backs with AdServiceImpl and Services exposes as
 * ads. init declares InterruptedException, so callers must catch it or propagate it.
 */
package app.sdk.core.loader.registry.services;

import android.content.Context;

import ad.load.core.ActivityHost;
import app.lifecycle.base.common.ads.model.data.AdData;

public interface AdService {

    void submitAdData(AdData adData);

    int getAdCache();

    void addRequest(int type);

    String adDataList(String str);

    void showAd(String currencyName, String sn, ActivityHost provider);

    void init(Context context) throws InterruptedException;

    void start();

    void pause();

    void setEnabled(boolean enabled);
}
