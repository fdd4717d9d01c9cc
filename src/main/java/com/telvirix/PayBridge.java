package com.telvirix;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.BillingService;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.core.internal.service.report.ReportUploader;
import sdkcore.module.ads.impl.AdViewBinder;

/** Starts payments through the billing service and tells the game how each order stands. */
public class PayBridge {

    /** Told how a payment or a sign-in ended. */
    public interface ResultCallback {
        void onSuccess(String message);

        void onFailure(int code, String message);
    }

    private final ResultCallback listener;

    public PayBridge(ResultCallback listener) {
        this.listener = listener;
    }

    public static void startPay(PayBridge bridge, Activity activity, AdViewBinder binder, MiBuyInfo miBuyInfo, boolean showRetry) {
        BillingService.pay(activity, miBuyInfo, new PayProcessListener(bridge, binder, showRetry, activity, miBuyInfo));
    }

    // Signs in again; the callback decides whether to pay once more.
    public static void retryPay(PayBridge bridge, Activity activity, ResultCallback callback) {
        BillingService.login(activity, code -> {
            if (code == 0) {
                callback.onSuccess(null);
            } else {
                callback.onFailure(code, null);
            }
        });
    }

    // Hands the order's outcome to the report uploader.
    public static void reportOrder(PayBridge bridge, String orderId, String message, boolean paid) {
        try {
            ReportUploader.instance().enqueue(new JSONObject().put("orderId", orderId).put("message", message).put("paid", paid).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void updateBinder(AdViewBinder binder) {
        if (binder.getStatus() == 0) {
            listener.onSuccess(binder.getOrderId());
        } else {
            listener.onFailure(binder.getStatus(), binder.getMessage());
        }
    }
}
