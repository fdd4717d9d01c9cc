/*
 * Exercises WebViewActivity. Without an address it finishes; otherwise it loads the address from
 * the extra named by the empty string, shows and hides its error layout, asks before a download,
 * serves its JS bridge and passes a picked file to the page's chooser callback. Each step drives
 * the web view's client, chrome client, download listener or bridge through Robolectric's shadow,
 * then checks the views, the activity result or the download queue.
 */
package com.melmerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static final String PAGE = "http://127.0.0.1:8080/page";

    @Test
    public void loadsTheAddressOrFinishes() throws Exception {
        // With no address extra, the activity finishes during setup.
        assertTrue(Robolectric.buildActivity(WebViewActivity.class).setup().get().isFinishing());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("", PAGE);
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebViewActivity activity = controller.get();
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals(PAGE, web.getLastLoadedUrl());

        // a failed image or script leaves the page up
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false);
        // The proxy answers false, so isForMainFrame marks this as a subresource failure, and the
        // error layout stays hidden.
        web.getWebViewClient().onReceivedError(activity.webView, image, null);
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());

        // a failed load shows the error layout; reload hides it and loads the page again
        web.getWebViewClient().onReceivedError(activity.webView, -2, "offline", PAGE);
        assertEquals(View.VISIBLE, activity.loadingLayout.getVisibility());
        activity.reloadText.performClick();
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        assertEquals(PAGE, web.getLastLoadedUrl());

        // a download asks first, asks again after the back key, then goes to the system's download queue
        web.getDownloadListener().onDownloadStart(PAGE + ".apk", "", "", "", 0);
        // Backing out of the first prompt must not stop a second download from prompting again.
        ShadowAlertDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        web.getDownloadListener().onDownloadStart(PAGE + ".apk", "", "", "", 0);
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Only the accepted prompt enqueues a request, so the queue holds exactly one.
        assertEquals(1, shadowOf(downloads).getRequestCount());

        // the page's JS bridge sets the result and goes back
        WebViewActivity.JsBridge bridge = (WebViewActivity.JsBridge) web.getJavascriptInterface("");
        // giveReward sets result code 2 with the reward text in the extra named by the empty
        // string; goback then finishes the activity.
        bridge.giveReward("coins");
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals("coins", shadowOf(activity).getResultIntent().getStringExtra(""));
        bridge.goback();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileChooserHandsBackThePickedFileAndFreeGetFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("", PAGE);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        Uri[][] picked = new Uri[1][];
        shadowOf(activity.webView).getWebChromeClient().onShowFileChooser(activity.webView, uris -> picked[0] = uris, null);
        // The picker is started under request code 0x9001, and only a result returned with that
        // same code reaches the stored callback.
        assertEquals(0x9001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        Uri file = Uri.parse("content://files/1");
        activity.onActivityResult(0x9001, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, picked[0][0]);
        // The stored callback is cleared once it has delivered the file.
        assertNull(activity.fileUploadCallback);

        // Clicking this view also sets result 2 and finishes the activity.
        activity.findViewById(2131296691).performClick();
        assertEquals(2, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
