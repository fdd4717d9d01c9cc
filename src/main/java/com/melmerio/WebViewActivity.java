/*
 * Shows a web page whose URL arrives in the launching Intent and reports back to the caller
 * through activity result codes. onCreate sets up the layout, WebSettings and a retry handler, and
 * it installs four helpers. PageClient drives the spinner and the error panel through the shared
 * errorFlag. ChromeClient shows alerts, records progress, sets the title and passes file-chooser
 * requests to launchFilePicker. DownloadHandler confirms each download in a dialog before queueing
 * it, and JsBridge lets page script set a result or close the screen. A pending chooser callback
 * waits in fileUploadCallback until onActivityResult answers it.
 */
package com.melmerio;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;

import sdk.common.text.util.strings.StringDecoder;
import sdk.common.text.util.strings.StringDecoder2;
import sdk.core.common.data.model.DownloadInfo;
import sdk.core.common.util.download.DownloadQueue;
import sdk.core.common.util.log.Logger;

/**
 * 通用WebView Activity
 * 用于显示外部网页
 */
public class WebViewActivity extends Activity {

    /**
     * Assigned in onCreate; the retry listener and the inner clients all reach the page through
     * this field.
     */
    public WebView webView;
    /**
     * Holds the WebView chooser callback between onShowFileChooser and onActivityResult. It is
     * nulled once answered so that one chooser is never answered twice.
     */
    public ValueCallback<Uri[]> fileUploadCallback;
    /**
     * Spinner shown while a page loads and hidden on finish or error; every user null-checks it,
     * so the layout may omit it.
     */
    public View loadingView = null;
    /**
     * Error panel with the retry text. It is shown after a main-frame failure and hidden when a
     * load starts, a link is followed or retry is tapped.
     */
    public RelativeLayout loadingLayout;
    public TextView reloadText;
    /**
     * Set to 1 by either onReceivedError and reset to 0 only by the retry tap. onPageFinished
     * reads it to bring the error panel back.
     */
    public int errorFlag = 0;
    /**
     * Last value reported by onProgressChanged, from 0 to 100; nothing in this class reads it.
     */
    public int progress;

    /**
     * Finishes at once instead of stepping back through WebView history, so back always leaves
     * this screen with whatever result was last set.
     */
    @Override
    public void onBackPressed() {
        this.finish();
    }

    public void onCloseButtonClick(View view) {
        this.onBackPressed();
    }

    /**
     * Result code 2 without a data Intent. giveReward uses the same code but adds its parameter as
     * an extra.
     */
    public void onFreegetButtonClick(View view) {
        this.setResult(2);
        this.finish();
    }

    /**
     * Only completes a pending file chooser. A result code other than OK or CANCELED returns early
     * and leaves the callback in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(StringDecoder.decode(new byte[]{}, 10),
                StringDecoder2.decode(new byte[]{}, 120) + requestCode + StringDecoder.decode(new byte[]{}, 133));
        switch (resultCode) {
            case RESULT_OK:
                // 0x9001 is the request code launchFilePicker uses. An OK result for any other
                // request leaves the callback untouched.
                if (requestCode != 0x9001 || fileUploadCallback == null) {
                    return;
                }
                Uri result = null;
                if (data != null) {
                    result = data.getData();
                }
                // Always a one-element array, so a picker that returns no data delivers [null]
                // rather than null.
                fileUploadCallback.onReceiveValue(new Uri[]{result});
                break;

            case RESULT_CANCELED:
                if (fileUploadCallback == null) {
                    return;
                }
                // Null tells the WebView that the chooser closed with no file, which lets the page
                // open a chooser again.
                fileUploadCallback.onReceiveValue(null);
                break;

            default:
                return;
        }

        fileUploadCallback = null;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getPackageName();
        // Layout and view IDs are raw resource integers, so they must match this app's resource
        // table or the lookups below return other views or null.
        setContentView(2131492936);

        loadingView = this.findViewById(2131296522);
        loadingLayout = this.findViewById(2131296534);
        reloadText = this.findViewById(2131296535);

        // The error panel starts hidden and appears only after a failed main-frame load.
        loadingLayout.setVisibility(View.GONE);

        TextView titleTextView = findViewById(2131296691);
        if (titleTextView != null) {
            String language = this.getResources().getConfiguration().locale.getLanguage();
            // The title is replaced with a fixed string unless the device language matches one
            // given code.
            if (!language.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 150))) {
                titleTextView.setText(StringDecoder.decode(new byte[]{}, 234));
            }
        }

        webView = this.findViewById(2131296533);

        WebSettings ws = webView.getSettings();
        // JavaScript must stay enabled for JsBridge and for the page's own scripts to run.
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setAllowContentAccess(true);
        ws.setAllowFileAccess(true);
        ws.setAllowFileAccessFromFileURLs(true);
        ws.setUseWideViewPort(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setLoadWithOverviewMode(true);
        ws.setDisplayZoomControls(false);

        // setMixedContentMode exists only from API 21, and setSafeBrowsingEnabled (below) only
        // from API 26.
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ws.setSafeBrowsingEnabled(true);
        }

        Intent intent = this.getIntent();
        String helpUrl = intent.getStringExtra(StringDecoder.decode(new byte[]{},201));
        String title = intent.getStringExtra(StringDecoder.decode(new byte[]{},242));
        String pageType = intent.getStringExtra(StringDecoder2.decode(new byte[]{},187));

        // Built-in zoom is turned on only for two specific pageType values; a null or empty
        // pageType keeps it off.
        if (!TextUtils.isEmpty(pageType)
                && (pageType.equals(StringDecoder2.decode(new byte[]{},234))
                || pageType.equals(StringDecoder2.decode(new byte[]{},220)))) {
            ws.setBuiltInZoomControls(true);
        } else {
            ws.setBuiltInZoomControls(false);
        }

        // Landscape leaves text size alone. Only portrait with one particular pageType scales it.
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!TextUtils.isEmpty(pageType)) {
                if (pageType.equals(StringDecoder2.decode(new byte[]{},114))) {
                    int appWidth = this.getResources().getDisplayMetrics().widthPixels;
                    float webWidth = 860.0f;
                    // appWidth is promoted to float, so this is real division. For example, 1080
                    // px gives 1080/860 = 1.2558, which rounds to 1.26 below, and 1.26*250 = 315,
                    // the percent passed to setTextZoom.
                    float rate = appWidth / webWidth;
                    BigDecimal b = new BigDecimal(rate);
                    double scaledRate = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    int zoom = (int) (scaledRate*250);
                    ws.setTextZoom(zoom);
                }
            }
        }

        // Without a URL the user sees a toast and the activity finishes. finish does not end
        // onCreate, so the setup below still runs.
        if (helpUrl != null) {
            webView.loadUrl(helpUrl);
        } else {
            String language = this.getResources().getConfiguration().locale.getLanguage();
            String toastText = language.equalsIgnoreCase(StringDecoder.decode(new byte[]{},13)) ? StringDecoder2.decode(new byte[]{},20) : StringDecoder2.decode(new byte[]{},84);
            Toast toast = Toast.makeText(this, toastText, Toast.LENGTH_SHORT);
            toast.show();
            this.finish();
        }

        String logUrl = StringDecoder2.decode(new byte[]{},189) + helpUrl;
        Logger.log(StringDecoder2.decode(new byte[]{},170), logUrl);

        // Retry fades the tapped view in, hides the error panel and shows the spinner. It clears
        // errorFlag before reloading so that onPageFinished shows the panel again only if the new
        // load also fails.
        reloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f)
                        .setDuration(300);
                anim.start();

                if (webView != null) {
                    loadingLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(helpUrl)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                        errorFlag = 0;
                        webView.loadUrl(helpUrl);
                    }
                }
            }
        });

        // The clients all share the activity's fields: the spinner, the error panel and errorFlag.
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient());
        webView.setDownloadListener(new DownloadHandler());

        // Page script reaches JsBridge's annotated methods under this name.
        webView.addJavascriptInterface(new JsBridge(), StringDecoder2.decode(new byte[]{},95));

        // pageType doubles as the visible title. onReceivedTitle may later overwrite it when the
        // title extra is empty.
        if (pageType != null) {
            TextView titleText = this.findViewById(2131296531);
            titleText.setText(pageType);
        }


        // When a title extra is given, the close button is removed and the WebView is re-laid out
        // to fill its parent below another view. Nothing changes if the button is absent.
        if (title != null) {
            ImageButton closeBtn = this.findViewById(2131296508);
            if (closeBtn != null) {
                ViewParent viewParent = closeBtn.getParent();
                if (viewParent != null) {
                    ViewGroup parentLayout = (ViewGroup) viewParent;
                    parentLayout.removeView(closeBtn);
                }

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.BELOW, 2131297053);
                lp.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(lp);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to onBackPressed, so the activity closes instead of
        // the WebView going back a page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Opens a system chooser for the picker Intent. The request code 0x9001 must match the check
     * in onActivityResult.
     */
    public final void launchFilePicker() {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{},255));
        intent.addCategory(StringDecoder.decode(new byte[]{},173));
        intent.setType(StringDecoder2.decode(new byte[]{},76));
        startActivityForResult(Intent.createChooser(intent,
                StringDecoder2.decode(new byte[]{},243)), 0x9001);
    }

    /**
     * Methods here are called from page script on a WebView background thread. setResult only
     * records the outcome, which the caller receives when the activity finishes.
     */
    public final class JsBridge {
        @JavascriptInterface
        public void jumpTo(String param) {
            Intent resultIntent = new Intent();
            // Result code 3 carries the script's parameter under its own extra key; giveReward
            // uses code 2 and a different key.
            resultIntent.putExtra(StringDecoder.decode(new byte[]{},90), param);
            WebViewActivity.this.setResult(3, resultIntent);
        }

        @JavascriptInterface
        public void giveReward(String param) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra(StringDecoder.decode(new byte[]{},216), param);
            WebViewActivity.this.setResult(2, resultIntent);
        }

        @JavascriptInterface
        public void goback() {
            // Closes the screen, which delivers any result jumpTo or giveReward set earlier.
            WebViewActivity.this.onBackPressed();
        }
    }

    /**
     * Maps navigation events onto the spinner, the error panel and errorFlag.
     */
    public class PageClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d(StringDecoder2.decode(new byte[]{},249), StringDecoder2.decode(new byte[]{},128) + description);

            errorFlag = 1;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (view != null) {
                // This client is installed only on webView, so view and webView are the same
                // object here and the second load is the one that stays.
                view.loadUrl(StringDecoder2.decode(new byte[]{},190));
                webView.loadUrl(StringDecoder.decode(new byte[]{},105)
                        + StringDecoder2.decode(new byte[]{},137));
            }
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Log.d(StringDecoder.decode(new byte[]{},203), StringDecoder.decode(new byte[]{},100) + error);
            // Failed sub-resources such as images or scripts are ignored, so one broken asset does
            // not replace the whole page.
            if (!request.isForMainFrame()) {
                return;
            }

            errorFlag = 1;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (view != null) {
                view.loadUrl(StringDecoder.decode(new byte[]{},88));
                webView.loadUrl(StringDecoder2.decode(new byte[]{},114)
                        + StringDecoder2.decode(new byte[]{},142));
            }
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(StringDecoder2.decode(new byte[]{},134), StringDecoder.decode(new byte[]{},254));

            // Any navigation hides the error panel first.
            loadingLayout.setVisibility(View.GONE);
            // URLs with either prefix load inside the WebView. Everything else is sent out as an
            // Intent built from the parsed URI.
            if (url.startsWith(StringDecoder2.decode(new byte[]{},45)) || url.startsWith(StringDecoder.decode(new byte[]{},98))) {
                return false;
            } else {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(StringDecoder.decode(new byte[]{},21), uri);
                    WebViewActivity.this.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    // A failure to start the outside activity, such as no app to handle it, is
                    // swallowed. True is still returned, so the WebView never tries to load that
                    // URL itself.
                    return true;
                }
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            Log.d(StringDecoder.decode(new byte[]{},218), StringDecoder.decode(new byte[]{},139));
            // Each load start hides the error panel and shows the spinner, including the
            // replacement load started by onReceivedError.
            loadingLayout.setVisibility(View.GONE);
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            Log.d(StringDecoder2.decode(new byte[]{},137), StringDecoder.decode(new byte[]{},40));

            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }

            // The replacement page's own onPageStarted hid the panel, so it is shown again here
            // while errorFlag is still 1.
            if (WebViewActivity.this.errorFlag == 1) {
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    // ========== WebChrome 客户端 ==========
    public class ChromeClient extends WebChromeClient {
        /**
         * Shows the alert text in a native dialog whose title and button follow the device
         * language.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String alertMessage, JsResult jsResult) {
            String logMsg = StringDecoder2.decode(new byte[]{},244) + alertMessage;
            Log.d(StringDecoder2.decode(new byte[]{},149), logMsg);

            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            String title = StringDecoder.decode(new byte[]{},126);
            String prompt = StringDecoder.decode(new byte[]{},141);
            String language = WebViewActivity.this.getResources().getConfiguration().locale.getLanguage();
            if (!language.equalsIgnoreCase(StringDecoder.decode(new byte[]{},73))) {
                title = StringDecoder2.decode(new byte[]{},32);
                prompt = StringDecoder.decode(new byte[]{},97);
            }

            builder.setTitle(title).setMessage(alertMessage).setPositiveButton(prompt, null);
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    String log = StringDecoder2.decode(new byte[]{},124) + keyCode + StringDecoder.decode(new byte[]{},15) + event;
                    Log.v(StringDecoder2.decode(new byte[]{},76), log);
                    // Returning true consumes every key, back included. Together with
                    // setCancelable(false), this means only the button closes the dialog.
                    return true;
                }
            });
            builder.setCancelable(false);
            builder.create().show();
            // The alert is confirmed at once, so the script carries on without waiting for the
            // user to dismiss the dialog.
            jsResult.confirm();

            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            String logMsg = StringDecoder.decode(new byte[]{},202) + newProgress;
            Log.d(StringDecoder.decode(new byte[]{},18), logMsg);
            WebViewActivity.this.progress = newProgress;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            String logMsg = StringDecoder2.decode(new byte[]{},8) + title;
            Log.d(StringDecoder.decode(new byte[]{},126), logMsg);
            Intent intent = WebViewActivity.this.getIntent();
            // The page's own title is used only when the title extra is absent or empty. titleText
            // uses the same view ID as the pageType title set in onCreate.
            String orgTitle = intent.getStringExtra(StringDecoder.decode(new byte[]{},63));
            TextView titleText = WebViewActivity.this.findViewById(2131296531);
            if ((orgTitle == null || orgTitle.length() == 0)) {
                titleText.setText(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            Log.d(StringDecoder2.decode(new byte[]{},230), StringDecoder2.decode(new byte[]{},60));
            // Returning true commits the WebView to waiting for this callback, which
            // onActivityResult answers. A second chooser opened before the first returns
            // overwrites the stored callback.
            fileUploadCallback = filePathCallback;
            launchFilePicker();
            return true;
        }
    }

    /**
     * Asks for confirmation before each download and queues only the confirmed ones.
     */
    public class DownloadHandler implements DownloadListener {
        /**
         * Non-null while the confirmation dialog is open. Each button and the cancel path reset
         * it, so a later download can show a new dialog.
         */
        public Dialog dialog;
        /**
         * Updated on every request, even while a dialog is already open, so confirming downloads
         * the most recent URL.
         */
        public String downloadUrl;

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long fileSize) {
            showDownloadDialog(url);
        }

        public final void showDownloadDialog(String url) {
            downloadUrl = url;
            // A request that arrives while the dialog is open only updates downloadUrl and opens
            // no second dialog.
            if (dialog == null) {
                String title = StringDecoder2.decode(new byte[]{},209);
                String message = StringDecoder.decode(new byte[]{},162);
                String okText = StringDecoder2.decode(new byte[]{},114);
                String cancelText = StringDecoder.decode(new byte[]{},80);
                String locale = WebViewActivity.this.getResources().getConfiguration().locale.getLanguage();
                if (!locale.equalsIgnoreCase(StringDecoder.decode(new byte[]{},210))) {
                    title = StringDecoder.decode(new byte[]{},128);
                    message = StringDecoder.decode(new byte[]{},85);
                    okText = StringDecoder.decode(new byte[]{},215);
                    cancelText = StringDecoder2.decode(new byte[]{},68);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
                dialog = builder.setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int which) {
                                startDownload(downloadUrl);
                                dialog = null;
                            }
                        })
                        .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int which) {
                                dialog = null;
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface di) {
                                dialog = null;
                            }
                        })
                        .show();
                // Touching outside does not close the dialog; the buttons or back (through
                // onCancel) must be used, and each clears the field.
                dialog.setCanceledOnTouchOutside(false);
            }
        }

        /**
         * Only url and title reach the queued task; the other DownloadInfo fields are set but not
         * passed on.
         */
        public final void startDownload(String url) {
            DownloadInfo info = new DownloadInfo();
            info.status = 0;
            info.progress = 0;
            info.type = 1;
            String locale = WebViewActivity.this.getResources().getConfiguration().locale.getLanguage();
            String taskName = locale.equalsIgnoreCase(StringDecoder2.decode(new byte[]{},158)) ? StringDecoder.decode(new byte[]{},201) : StringDecoder2.decode(new byte[]{},136);
            info.title = taskName;
            info.url = url;
            info.size = 0;

            DownloadQueue downloadQueue = DownloadQueue.getInstance(WebViewActivity.this);
            DownloadQueue.Task task = new DownloadQueue.Task(info.url);
            task.setTitle(info.title);
            // The current time in milliseconds is added to the name, so successive downloads get
            // different file names unless two start in the same millisecond.
            task.setFileName(StringDecoder.decode(new byte[]{},242) + System.currentTimeMillis());
            downloadQueue.enqueue(task);
        }
    }
}
