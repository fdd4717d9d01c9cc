/*
 * Loads one Xiaomi mediation splash ad per call and passes its events to the request held in
 * `application`, or, when no request is held, reports them by slot id. `load` or `loadWithHost`
 * stores the request and calls `loadAd`, which picks an activity, builds a full-screen container
 * and starts the SDK load. The listener forwards click, show and expose events. Dismissal, skip
 * and error each end in `finish`, which detaches the container. The singleton's request, slot id
 * and container fields are overwritten by each new load.
 */
package ads.mimo.init;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import ads.sdk.ad.core.AdManager;
import ads.sdk.ad.core.WelcomeActivity;
import ads.sdk.common.base.app.ActivityTracker;
import ads.sdk.common.base.view.ViewInflater;
import ads.sdk.common.util.log.Logger2;
import ads.sdk.common.util.view.ViewUtils;
import ads.str.core.codec.impl.StringDecoder;
import ads.str.core.codec.impl.TextDecoder;
import ad.load.core.ActivityHost;
import ad.load.core.AdRequest2;
import ad.load.core.AdStateManager;
import ads.load.core.model.AdRequestInfo;

/**
 * 加载单个广告
 */
public class AdSlot extends AdTypeManager {

    /**
     * Returns true for any placement ids, including an empty list.
     */
    public boolean isReady(String... adPlacementsId) {
        return true;
    }

    /**
     * Hands the request and host to the shared AdRequest2 instance; the String overload further
     * down is the one that builds the splash itself.
     */
    public void loadAd(AdRequest2 request, ActivityHost host) {
        AdRequest2.getInstance().load(request, host);
    }

    public void showAd(AdRequest2 request) {
        AdRequest2.getInstance().show(request);
    }

    /**
     * A null request is ignored; otherwise the request is closed before its placement is reported.
     */
    public void close(AdRequest2 request) {
        if (request != null) {
            request.close();
            // report the closed placement to the shared state manager
            AdStateManager.getInstance().onAdClosed(request.getPlacementId());
        }
    }

    public void preload(AdRequest2 request) {
        AdRequest2.getInstance().preload(request);
    }

    /**
     * Unlike close, this has no null check, so a null request throws NullPointerException.
     */
    public void release(AdRequest2 request) {
        request.release();
    }

    public ads.sdk.ad.core.AdRequest2 application;
    public String slotId;
    /**
     * Prepended to every log message this class writes.
     */
    public String logPrefix = StringDecoder.decode(new byte[]{}, 131);
    public FrameLayout splashContainer;
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static AdSlot instance;

    public static AdSlot getInstance() {
        if (instance == null) {
            instance = new AdSlot();
        }
        return instance;
    }

    /**
     * 加载广告
     * */
    public void load(ads.sdk.ad.core.AdRequest2 application) {
        // Stored before loading so the listener callbacks and finish can forward events to this
        // request instead of reporting by slot id.
        this.application = application;
        loadAd(application.getSlotId(), null);
    }

    public void loadWithHost(ads.sdk.ad.core.AdRequest2 application, ActivityHost host) {
        this.application = application;
        loadAd(application.getSlotId(), host);
    }

    /**
     * A non-null host supplies both the activity and the container binding; otherwise the tracked
     * current activity is used and the splash layout is inflated into a shared container.
     */
    public final void loadAd(String key, ActivityHost host) {
        Activity activity;
        if (host != null) {
            activity = host.getActivity();
        } else {
            activity = ActivityTracker.getInstance().getCurrentActivity();
        }

        // Set before the activity check so the fallback failure report carries this slot id.
        slotId = key;
        // Without an activity the SDK object cannot be built, so failure is signalled and finish
        // still runs; splashContainer then still holds whatever the previous load left, or null.
        if (activity == null) {
            if (application != null) {
                application.onFailed(TextDecoder.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 99), "", "");
            } else {
                ads.sdk.ad.core.AdRequest2.report(StringDecoder.decode(new byte[]{}, 28), ads.sdk.ad.core.AdRequest2.EventType.FAIL, slotId);
            }
            finish();
            return;
        }

        String message = logPrefix + TextDecoder.decode(new byte[]{}, 251) + slotId;
        Logger2.debug(TextDecoder.decode(new byte[]{}, 35), message);
        MMAdSplash adQrSplash = new MMAdSplash(activity, key);
        MMAdConfig adQrConfig = new MMAdConfig();

        // Asks for a 1080 by 1920 portrait image, allows deeplinks and gives the load 6000 ms,
        // that is 6 seconds.
        adQrConfig.imageHeight = 1920;
        adQrConfig.imageWidth = 1080;
        adQrConfig.supportDeeplink = true;
        adQrConfig.splashAdTimeOut = 6000;
        adQrConfig.setSplashActivity(activity);

        // A new container is made on every load and kept in the field so finish can remove it from
        // its parent.
        splashContainer = new FrameLayout(activity);
        // Any failure while attaching is only printed and loading goes on, though the container
        // may then be unattached and never set on the config.
        try {
            if (host != null) {
                host.bindAd(splashContainer, StringDecoder.decode(new byte[]{}, 235));
            } else {
                View view = ViewInflater.getInstance().inflate(ActivityTracker.getInstance().getSplashLayout(), false);
                if (view != null) {
                    splashContainer.addView(view, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
                }
                // The inflated layout fills the splash container, which in turn fills the
                // container taken from AdManager.
                AdManager.getInstance().getContainer(StringDecoder.decode(new byte[]{}, 52)).addView(splashContainer, new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
            }
            adQrConfig.setSplashContainer(splashContainer);

            adQrConfig.sloganColor = Color.WHITE;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        String loadMessage = logPrefix + StringDecoder.decode(new byte[]{}, 83);
        Logger2.info(TextDecoder.decode(new byte[]{}, 7), loadMessage);
        // Callbacks come from the SDK; dismissal, skip and error are terminal and each calls
        // finish.
        adQrSplash.load(adQrConfig, new MMAdSplash.SplashAdInteractionListener() {

            @Override
            public void onAdClicked() {
                String message = logPrefix + StringDecoder.decode(new byte[]{}, 52);
                Logger2.info(StringDecoder.decode(new byte[]{}, 51), message);

                if (application != null) {
                    application.onClick();

                } else {
                    ads.sdk.ad.core.AdRequest2.report(TextDecoder.decode(new byte[]{}, 40), ads.sdk.ad.core.AdRequest2.EventType.CLICK, slotId);
                }
            }

            @Override
            public void onAdShow() {
                String message = logPrefix + TextDecoder.decode(new byte[]{}, 77);
                Logger2.info(StringDecoder.decode(new byte[]{}, 62), message);
                if (application != null) {
                    // With a request, show and expose are signalled together; without one, two
                    // separate reports go out for the same slot.
                    application.onShow();
                    application.onExpose();
                } else {
                    ads.sdk.ad.core.AdRequest2.report(StringDecoder.decode(new byte[]{}, 113), ads.sdk.ad.core.AdRequest2.EventType.SHOW, slotId);
                    ads.sdk.ad.core.AdRequest2.report(StringDecoder.decode(new byte[]{}, 139), ads.sdk.ad.core.AdRequest2.EventType.EXPOSE, slotId);
                }
            }

            @Override
            public void onAdDismissed() {
                String message = logPrefix + TextDecoder.decode(new byte[]{}, 173);
                Logger2.info(TextDecoder.decode(new byte[]{}, 119), message);
                if (application != null) {
                    // Skip is handled exactly like dismissal: close the request, then finish.
                    application.onClose();
                }
                finish();
            }

            @Override
            public void onAdSkip() {
                String message = logPrefix + StringDecoder.decode(new byte[]{}, 143);
                Logger2.info(TextDecoder.decode(new byte[]{}, 94), message);
                if (application != null) {
                    application.onClose();
                }
                finish();
            }

            @Override
            public void onError(MMAdError error) {
                // The log line carries the SDK error code, the external error code and the error
                // message.
                String message = logPrefix + StringDecoder.decode(new byte[]{}, 183) + error.errorCode + TextDecoder.decode(new byte[]{}, 225) + error.externalErrorCode + TextDecoder.decode(new byte[]{}, 133) + error.errorMessage;
                Logger2.info(TextDecoder.decode(new byte[]{}, 228), message);
                if (application != null) {
                    String statusCode = String.valueOf(error.errorCode);
                    String statusMsg = TextDecoder.decode(new byte[]{}, 122) + error.externalErrorCode + StringDecoder.decode(new byte[]{}, 105) + error.errorMessage;
                    // The numeric error code is passed as text, and the status message joins the
                    // external code with the error message.
                    application.onFailed(StringDecoder.decode(new byte[]{}, 31), "", statusCode, statusMsg);
                } else {
                    ads.sdk.ad.core.AdRequest2.report(TextDecoder.decode(new byte[]{}, 20), ads.sdk.ad.core.AdRequest2.EventType.FAIL, slotId);
                }
                finish();
            }
        });
    }

    /**
     * With a request, the welcome activity is told the request's tag before the request is
     * finished; without one, only a close event is reported. The container is removed from its
     * parent in both cases.
     */
    public final void finish() {
        if (application != null) {
            WelcomeActivity.getInstance()
                    .onAdFinished(application.getTag());
            application.onFinish();
        } else {
            ads.sdk.ad.core.AdRequest2.report(StringDecoder.decode(new byte[]{}, 154), ads.sdk.ad.core.AdRequest2.EventType.CLOSE, slotId);
        }
        ViewUtils.removeFromParent(splashContainer);
    }

    /**
     * Does nothing for this request type.
     */
    public void preload(ads.sdk.ad.core.AdRequest2 application) {

    }

    /**
     * Only forwards the request info to showAd; no reward state is kept here.
     */
    public void setRewarded(AdRequestInfo adRequestInfo) {
        showAd(adRequestInfo);
    }

    public void destroyAd(AdRequestInfo adRequestInfo) {
        destroy(adRequestInfo);
    }
}
