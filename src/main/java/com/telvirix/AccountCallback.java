/*
 * Finishes a payment retry. On success it starts the pay flow again with false as the last
 * argument. On failure it gives the listener's binder a message and status 1, then passes it back
 * to the PayBridge.
 */
package com.telvirix;

import sdkcore.common.internal.util.strings.StringDecoder;

public class AccountCallback implements PayBridge.ResultCallback {
    public final PayProcessListener listener;

    public AccountCallback(PayProcessListener payProcessListener) {
        this.listener = payProcessListener;
    }

    @Override
    public void onSuccess(String message) {
        PayBridge.startPay(listener.outer, listener.activity, listener.binder, listener.miBuyInfo, false);
    }

    @Override
    public void onFailure(int code, String message) {
        listener.binder.setMessage(StringDecoder.decode(new byte[]{}, 29));
        listener.binder.setStatus(1);
        listener.outer.updateBinder(listener.binder);
    }
}
