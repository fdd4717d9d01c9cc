// Stand-in for the billing and sign-in services: no payment is made and no account signs in here.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public final class BillingService {

    /** The answer to every payment: not paid. */
    public static final int UNPAID = -1;
    /** The answer to every sign-in: no account. */
    public static final int NO_ACCOUNT = -1;

    public interface OnLoginListener {
        void finishLogin(int code);
    }

    public static void pay(Activity activity, MiBuyInfo info, OnPayProcessListener listener) {
        listener.finishPayProcess(UNPAID);
    }

    public static void login(Activity activity, OnLoginListener listener) {
        listener.finishLogin(NO_ACCOUNT);
    }
}
