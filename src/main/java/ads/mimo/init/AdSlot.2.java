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

import ad.load.core.ActivityHost;
import ads.sdk.ad.core.AdManager;
import ads.sdk.ad.core.AdRequest2;
import ads.sdk.ad.core.WelcomeActivity;
import ads.sdk.common.base.app.ActivityTracker;
import ads.sdk.common.base.view.ViewInflater;
import ads.sdk.common.util.log.Logger2;
import ads.sdk.common.util.view.ViewUtils;
import ads.str.core.codec.impl.StringDecoder;
import ads.str.core.codec.impl.TextDecoder;

/**
 * 加载单个广告
 */
public class AdSlot {
    public AdRequest2 application;
    public String adCache;
    public String activityMain = StringDecoder.decode(new byte[]{}, 131);
    public FrameLayout adHandlers;
    public static AdSlot adCount;

    public static AdSlot getAdhandler() {
        if (adCount == null) {
            adCount = new AdSlot();
        }
        return adCount;
    }

    /**
     * 加载广告
     * */
    public void load(AdRequest2 application) {
        this.application = application;
        loadAd(application.getSlotId(), null);
    }

    public void loadWithHost(AdRequest2 application, ActivityHost ActivityProvider) {
        this.application = application;
        loadAd(application.getSlotId(), ActivityProvider);
    }

    public final void loadAd(String key, ActivityHost ActivityProvider) {
        Activity activity;
        if (ActivityProvider != null) {
            activity = ActivityProvider.getActivity();
        } else {
            activity = ActivityTracker.getInstance().getCurrentActivity();
        }

        if (activity == null) {
            if (application != null) {
                application.onFailed(TextDecoder.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 99), "", "");
            } else {
                AdRequest2.report(StringDecoder.decode(new byte[]{}, 28), AdRequest2.EventType.FAIL, adCache);
            }
            finish();
            return;
        }

        adCache = key;
        String message = activityMain + TextDecoder.decode(new byte[]{}, 251) + adCache;
        Logger2.debug(TextDecoder.decode(new byte[]{}, 35), message);
        MMAdSplash adQrSplash = new MMAdSplash(activity, key);
        MMAdConfig adQrConfig = new MMAdConfig();

        adQrConfig.imageHeight = 1920;
        adQrConfig.imageWidth = 1080;
        adQrConfig.supportDeeplink = true;
        adQrConfig.splashAdTimeOut = 6000;
        adQrConfig.setSplashActivity(activity);

        adHandlers = new FrameLayout(activity);
        try {
            if (ActivityProvider != null) {
                ActivityProvider.bindAd(adHandlers, StringDecoder.decode(new byte[]{}, 235));
            } else {
                View view = ViewInflater.getInstance().inflate(ActivityTracker.getInstance().getSplashLayout(), false);
                if (view != null) {
                    adHandlers.addView(view, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
                }
                AdManager.getInstance().getContainer(StringDecoder.decode(new byte[]{}, 52)).addView(adHandlers, new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
            }
            adQrConfig.setSplashContainer(adHandlers);

            adQrConfig.sloganColor = Color.WHITE;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        String loadMessage = activityMain + StringDecoder.decode(new byte[]{}, 83);
        Logger2.info(TextDecoder.decode(new byte[]{}, 7), loadMessage);
        adQrSplash.load(adQrConfig, new MMAdSplash.SplashAdInteractionListener() {

            @Override
            public void onAdClicked() {
                String message = activityMain + StringDecoder.decode(new byte[]{}, 52);
                Logger2.info(StringDecoder.decode(new byte[]{}, 51), message);

                if (application != null) {
                    application.onClick();

                } else {
                    AdRequest2.report(TextDecoder.decode(new byte[]{}, 40), AdRequest2.EventType.CLICK, adCache);
                }
            }

            @Override
            public void onAdShow() {
                String message = activityMain + TextDecoder.decode(new byte[]{}, 77);
                Logger2.info(StringDecoder.decode(new byte[]{}, 62), message);
                if (application != null) {
                    application.onShow();
                    application.onExpose();
                } else {
                    AdRequest2.report(StringDecoder.decode(new byte[]{}, 113), AdRequest2.EventType.SHOW, adCache);
                    AdRequest2.report(StringDecoder.decode(new byte[]{}, 139), AdRequest2.EventType.EXPOSE, adCache);
                }
            }

            @Override
            public void onAdDismissed() {
                String message = activityMain + TextDecoder.decode(new byte[]{}, 173);
                Logger2.info(TextDecoder.decode(new byte[]{}, 119), message);
                if (application != null) {
                    application.onClose();
                }
                finish();
            }

            @Override
            public void onAdSkip() {
                String message = activityMain + StringDecoder.decode(new byte[]{}, 143);
                Logger2.info(TextDecoder.decode(new byte[]{}, 94), message);
                if (application != null) {
                    application.onClose();
                }
                finish();
            }

            @Override
            public void onError(MMAdError error) {
                String message = activityMain + StringDecoder.decode(new byte[]{}, 183) + error.errorCode + TextDecoder.decode(new byte[]{}, 225) + error.externalErrorCode + TextDecoder.decode(new byte[]{}, 133) + error.errorMessage;
                Logger2.info(TextDecoder.decode(new byte[]{}, 228), message);
                if (application != null) {
                    AdRequest2 AdRequestInfo = application;
                    String StatusCode = String.valueOf(error.errorCode);
                    String StatusMsg = TextDecoder.decode(new byte[]{}, 122) + error.externalErrorCode + StringDecoder.decode(new byte[]{}, 105) + error.errorMessage;
                    AdRequestInfo.onFailed(StringDecoder.decode(new byte[]{}, 31), "", StatusCode, StatusMsg);
                } else {
                    AdRequest2.report(TextDecoder.decode(new byte[]{}, 20), AdRequest2.EventType.FAIL, adCache);
                }
                finish();
            }
        });
    }

    public final void finish() {
        if (application != null) {
            WelcomeActivity.getInstance()
                    .onAdFinished(application.getTag());
            application.onFinish();
        } else {
            AdRequest2.report(StringDecoder.decode(new byte[]{}, 154), AdRequest2.EventType.CLOSE, adCache);
        }
        ViewUtils.removeFromParent(adHandlers);
    }

    public void preload(AdRequest2 application) {

    }
}
