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
public class GameSdkApi implements AdService {
    @Override
    public void submitAdData(AdData adData) {
        if (adData == null) return;
        SyncManager.removeFirstItem().adDataList(adData);
    }

    @Override
    public int getAdCache() {
        return SyncManager.removeFirstItem().adCache;
    }

    @Override

    public void addRequest(int type) {
        SyncManager.removeFirstItem().addRequest(type, null);
    }

    @Override
    public String adDataList(String str) {
        return StringDecoder.adDataList(str);
    }

    @Override
    public void showAd(String currencyName, String sn, ActivityHost provider) {
        try {
            SyncManager syncManager = SyncManager.removeFirstItem();
            if (syncManager != null) {
                syncManager.showAd(currencyName, sn, provider);
            }
        } catch (Throwable e) {
            Logger2.logError(StringPool.decode(new byte[]{}, 154), TextPool.decode(new byte[]{}, 154));
        }
    }

    @Override
    public void init(Context context) throws InterruptedException {
        PayEvent payEvent = PayEvent.getInstance();
        if (payEvent != null) {
            payEvent.init(context);
        }

        Logger2.logError(StringPool.decode(new byte[]{}, 29), StringPool.decode(new byte[]{}, 117));
    }

    @Override
    public void start() {
        try {
            PayEvent event = PayEvent.getInstance();
            if (event != null) {
                event.start();
            }
        } catch (Throwable e) {
            Logger2.logError(StringPool.decode(new byte[]{}, 186), StringPool.decode(new byte[]{}, 227));
        }
    }

    @Override
    public void pause() {
        PayEvent payEvent = PayEvent.getInstance();
        if (payEvent != null) {
            payEvent.pause();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {

        try {
            PayEvent payEvent = PayEvent.getInstance();
            if (payEvent != null) {
                payEvent.setEnabled(enabled);
            }
        } catch (Throwable e) {
            Logger2.logError(TextPool.decode(new byte[]{}, 245), TextPool.decode(new byte[]{}, 103));
        }
    }
}
