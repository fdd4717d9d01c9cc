/*
 * Checks how PayBridge and PayProcessListener turn billing result codes into an order status and
 * into success or failure callbacks, which the test records as text in told. finish runs one
 * listener on a fresh order and returns that order so its status can be read.
 */
package com.telvirix;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import sdkcore.module.ads.impl.AdViewBinder;

@RunWith(RobolectricTestRunner.class)
public class PayBridgeTest {

    private final List<String> told = new ArrayList<>();
    private final PayBridge bridge = new PayBridge(new PayBridge.ResultCallback() {
        @Override
        public void onSuccess(String message) {
            told.add("paid " + message);
        }

        @Override
        public void onFailure(int code, String message) {
            told.add("status " + code);
        }
    });
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private AdViewBinder finish(String orderId, boolean showRetry, int code) {
        AdViewBinder order = new AdViewBinder(orderId);
        new PayProcessListener(bridge, order, showRetry, activity, new MiBuyInfo()).finishPayProcess(code);
        return order;
    }

    @Test
    public void billingAnswersUnpaidSoTheOrderFails() {
        AdViewBinder order = new AdViewBinder("order-1");
        // In this environment billing answers unpaid, so the order ends with status 1 and a single
        // failure call.
        PayBridge.startPay(bridge, activity, order, new MiBuyInfo(), true);
        assertEquals(1, order.getStatus());
        assertEquals(List.of("status 1"), told);
    }

    @Test
    public void eachResultCodeSetsItsStatus() {
        // Code 0 gives status 0 and a success call; -12 and -18004 both give status 2 and a
        // failure call.
        assertEquals(0, finish("paid", true, 0).getStatus());
        assertEquals(2, finish("cancelled", true, -12).getStatus());
        assertEquals(2, finish("closed", true, -18004).getStatus());
        // Not signed in: without retry nothing happens; with retry the sign-in finds no account.
        assertEquals(-1, finish("quiet", false, -102).getStatus());
        assertEquals(1, finish("retried", true, -102).getStatus());
        // The quiet case adds nothing to told, so four entries appear in call order.
        assertEquals(List.of("paid paid", "status 2", "status 2", "status 1"), told);
    }
}
