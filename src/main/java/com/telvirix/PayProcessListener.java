/*
 * Turns the final result code of a payment into a message and status on the order's AdViewBinder,
 * then hands the binder to the owning PayBridge. For example, code 0 gives status 0 and reports
 * the order, -12 and -18004 give status 2, -102 may start a retry, and any other code gives status
 * 1.
 */
package com.telvirix;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import sdkcore.common.internal.util.strings.StringDecoder;
import sdkcore.common.internal.util.strings.StringDecoder2;
import sdkcore.module.ads.impl.AdViewBinder;
import sdkcore.module.internal.util.log.Logger2;

/**
 * 支付过程中各节点的回调函数
 */
public class PayProcessListener implements OnPayProcessListener {
    /**
     * These fields hold everything needed to restart the same purchase. AccountCallback reads them
     * directly.
     */
    public final PayBridge outer;
    public final AdViewBinder binder;
    /**
     * Controls whether code -102 starts a retry.
     */
    public final boolean showRetry;
    public final Activity activity;
    public final MiBuyInfo miBuyInfo;

    public PayProcessListener(PayBridge outer, AdViewBinder orderBinder, boolean showRetry, Activity activity, MiBuyInfo miBuyInfo) {
        this.outer = outer;
        this.binder = orderBinder;
        this.showRetry = showRetry;
        this.activity= activity;
        this.miBuyInfo = miBuyInfo;
    }

    @Override
    public void finishPayProcess(int code) {
        Logger2.log(StringDecoder2.decode(new byte[]{}, 72), StringDecoder2.decode(new byte[]{}, 235) + code);
        switch (code) {
            case 0:
                binder.setMessage(StringDecoder.decode(new byte[]{}, 31));
                binder.setStatus(0);
                outer.updateBinder(binder);
                // Only the success branch reports the order, using the order id already stored on
                // the binder.
                PayBridge.reportOrder(outer, binder.getOrderId(), StringDecoder.decode(new byte[]{}, 77), true);
                break;
            case -102:
                // only retried when the caller allowed it; otherwise nothing is reported
                if (showRetry) {
                    // Nothing is written to the binder here. The outcome arrives later through
                    // AccountCallback.
                    PayBridge.retryPay(outer, activity, new AccountCallback(this));
                }
                break;
            case -18004:
            // Both codes fall through to the same branch, so they share status 2.
            case -12:
                binder.setMessage(StringDecoder.decode(new byte[]{}, 246));
                binder.setStatus(2);
                outer.updateBinder(binder);
                break;
            default:
                binder.setMessage(StringDecoder2.decode(new byte[]{}, 245));
                binder.setStatus(1);
                outer.updateBinder(binder);
                break;
        }
    }
}
