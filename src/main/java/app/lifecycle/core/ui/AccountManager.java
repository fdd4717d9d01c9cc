package app.lifecycle.core.ui;

import account.server.AccountServer;
import ad.load.core.ActivityHost;
import app.lifecycle.base.common.ads.model.data.AdData;

/**
 * Account manager: registers accounts and resets passwords through the account server.
 * It also counts the ad data handed to it; the ad service shows no ad here.
 */
public class AccountManager {

    public int adCache;

    /** Answer of the account server: code 0 on success, else its message. */
    public interface ResultCallback {
        void onResult(int code, String message, int extra);
    }

    private static AccountManager instance;

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public void register(String account, String password, String code, String nickname, ResultCallback callback) {
        AccountServer.getInstance().register(account, password, code, nickname, callback);
    }

    public void resetPassword(String email, String password, String code, ResultCallback callback) {
        AccountServer.getInstance().resetPassword(email, password, code, callback);
    }

    public void adDataList(AdData adData) {
        adCache++;
    }

    public void addRequest(int type, Object callback) {
    }

    public void showAd(String currencyName, String sn, ActivityHost provider) {
    }
}
