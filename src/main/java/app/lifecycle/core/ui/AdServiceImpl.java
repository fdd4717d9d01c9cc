/*
 * Implements AdService by forwarding each call to one of two singletons: ad data, the cache count,
 * requests and showAd go to AccountManager, while init, start, pause and setEnabled go to
 * AdRunner. showAd, start and setEnabled catch any Throwable and only log it, whereas init and
 * pause let exceptions reach the caller.
 */
package app.lifecycle.core.ui;

import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.sdk.core.loader.registry.services.AdService;
import ad.load.core.ActivityHost;
import app.lifecycle.base.common.ads.model.data.AdData;
import app.lifecycle.base.common.log.Logger2;
import app.res.text.codec.pool.StringPool;
import app.res.text.codec.pool.TextPool;

@ServiceImpl
public class AdServiceImpl implements AdService {
    @Override
    public void submitAdData(AdData adData) {
        // Null data is dropped, so getAdCache counts only non-null submissions.
        if (adData == null) return;
        AccountManager.getInstance().adDataList(adData);
    }

    @Override
    public int getAdCache() {
        // Reads the public counter that AccountManager.adDataList raises by one for each submitted
        // item.
        return AccountManager.getInstance().adCache;
    }

    @Override

    public void addRequest(int type) {
        // No callback is passed, so no result of the request comes back to this service.
        AccountManager.getInstance().addRequest(type, null);
    }

    @Override
    public String adDataList(String str) {
        return StringDecoder.adDataList(str);
    }

    @Override
    public void showAd(String currencyName, String sn, ActivityHost provider) {
        try {
            AccountManager accountManager = AccountManager.getInstance();
            if (accountManager != null) {
                accountManager.showAd(currencyName, sn, provider);
            }
        } catch (Throwable e) {
            Logger2.logError(StringPool.decode(new byte[]{}, 154), TextPool.decode(new byte[]{}, 154));
        }
    }

    @Override
    public void init(Context context) throws InterruptedException {
        AdRunner runner = AdRunner.getInstance();
        if (runner != null) {
            runner.init(context);
        }

        // Logged at error level after every init that does not throw, including a successful one.
        Logger2.logError(StringPool.decode(new byte[]{}, 29), StringPool.decode(new byte[]{}, 117));
    }

    @Override
    public void start() {
        try {
            AdRunner runner = AdRunner.getInstance();
            if (runner != null) {
                runner.start();
            }
        } catch (Throwable e) {
            Logger2.logError(StringPool.decode(new byte[]{}, 186), StringPool.decode(new byte[]{}, 227));
        }
    }

    @Override
    public void pause() {
        AdRunner runner = AdRunner.getInstance();
        if (runner != null) {
            runner.pause();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {

        try {
            AdRunner runner = AdRunner.getInstance();
            if (runner != null) {
                runner.setEnabled(enabled);
            }
        } catch (Throwable e) {
            Logger2.logError(TextPool.decode(new byte[]{}, 245), TextPool.decode(new byte[]{}, 103));
        }
    }
}
