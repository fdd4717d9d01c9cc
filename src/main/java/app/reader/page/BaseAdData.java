/*
 * Carries one ad's request, callbacks, text fields and bitmaps between the ad layer and its views.
 * Each of the two bind methods hands the ad's views to its layout callback, if one is set. Then,
 * when the request's ad type is not -1, it adds one of two parameter pairs, chosen by whether the
 * request is a download, and commits. activityViews tears everything down: it stops the request,
 * recycles the adCount bitmap, nulls the callbacks and the list, and releases the request last.
 */
package app.reader.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.common.text.codec.impl.EncodeUtils;
import app.common.text.codec.impl.TextDecoder;
import app.reader.page.core.AdRequest2;
import app.reader.ad.util.Logger2;

/**
 * 数据包装类
 */
public class BaseAdData {
    public AdRequest2 adReady;
    public AdConfig adConfig;
    public LoadCallback initStage;
    /**
     * Cleared and then set to null by activityViews, so flag() returns null after teardown, and
     * callers must allow for that.
     */
    public List<String> adHandlers = new ArrayList<>();
    public Object extraParams;
    public String enabled;
    public String application;
    public String activityViews;
    public String stepListeners;
    public String loadPhase;
    public String autoLaunch;
    public LayoutCallback adKeys;
    public GroupLayoutCallback flag;
    public PageListener splashAd;
    /**
     * Only dropped on teardown, never recycled, so whoever supplied this bitmap still owns it.
     */
    public Bitmap adCache;
    /**
     * Set through stepListeners and recycled by activityViews, so passing a bitmap in hands its
     * lifetime to this object.
     */
    public Bitmap adCount;
    public View activityListeners;

    public interface LoadCallback {}

    public interface AdConfig {}

    public interface PageListener {
       void onClickReport();

       void onJump(int type, String target);

        void onJumpFinished();

        void onClickBlocked();

       void onDownloadStateChanged();

       void onOpenInstalledApp();

    }

    public interface LayoutCallback {
        void bindViews(AdContainer container, final List<View> views, FrameLayout.LayoutParams params);
    }

    public interface GroupLayoutCallback {
        void bindViews(ViewGroup group, final List<View> views, FrameLayout.LayoutParams params);
    }

    public BaseAdData() {
    }

    public BaseAdData(Context context, AdRequest2 adRequest) {
        this.adReady = adRequest;
    }

    public void autoLaunch(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public List<String> flag() {
        return adHandlers;
    }

    public AdRequest2 application() {
        return adReady;
    }

    public String splashAd() {
        return activityViews;
    }

    /**
     * The ViewGroup variant: the views go to the flag callback, and the ad's parameters are then
     * added and committed for the request.
     */
    public void adReady(ViewGroup group, final List<View> views, FrameLayout.LayoutParams params) {
        if (flag != null) {
            flag.bindViews(group, views, params);
        }
        // An ad type of -1 skips reporting entirely, although the views are still bound above.
        if (adReady != null && adReady.getAdType() != -1) {
            if (adReady.isDownload()) {
                adReady.addParam(EncodeUtils.decode(new byte[]{} , 164),EncodeUtils.decode(new byte[]{} , 191));
            } else {
                adReady.addParam(TextDecoder.decode(new byte[]{} , 85),EncodeUtils.decode(new byte[]{} , 82));
            }
            // Commit runs once, after exactly one addParam pair has been added for the download or
            // non-download case.
            adReady.commit();
        }
    }

    public String adConfig() {
        return stepListeners;
    }

    public String initStage() {
        return enabled;
    }

    /**
     * Same sequence as adReady, but for an AdContainer through the adKeys callback, with its own
     * parameter pairs.
     */
    public void activityListeners(AdContainer container, final List<View> views, FrameLayout.LayoutParams params) {
        if (adKeys != null) {
            adKeys.bindViews(container, views, params);
        }
        if (adReady != null && adReady.getAdType() != -1) {
            if (adReady.isDownload()) {
                adReady.addParam(EncodeUtils.decode(new byte[]{} , 204),TextDecoder.decode(new byte[]{} , 120));
            } else {
                adReady.addParam(TextDecoder.decode(new byte[]{} , 234),TextDecoder.decode(new byte[]{} , 252));
            }
            adReady.commit();
        }
    }

    // Releases the request, bitmaps, views and callbacks held by this object.
    public void activityViews() {
        if (adReady != null) {
            adReady.stop();
        }
        Logger2.log(EncodeUtils.decode(new byte[]{} , 61),TextDecoder.decode(new byte[]{} , 162));

        // The isRecycled check skips a bitmap already recycled elsewhere. Nulling the field
        // afterwards makes a second teardown skip this block.
        if (adCount != null && !adCount.isRecycled()) {
            adCount.recycle();
        }
        adCount = null;
        adCache = null;
        if (extraParams != null) {
            extraParams = null;
        }
        if (adHandlers != null) {
            adHandlers.clear();
            adHandlers = null;
        }
        if (initStage != null) {
            initStage = null;
        }
        if (flag != null) {
            flag = null;
        }
        if (adConfig != null) {
            adConfig = null;
        }
        if (splashAd != null) {
            splashAd = null;
        }
        // The request is stopped first and released last, but the field is kept, so application()
        // still returns the released request.
        if (adReady != null) {
            adReady.release();
        }
        if (activityListeners != null) {
            activityListeners = null;
        }

    }

    public Bitmap adHandlers() {
        return adCache;
    }

    public String adCache() {
        return autoLaunch;
    }

    /**
     * The bitmap stored here is the one teardown recycles, so callers must not keep using it after
     * activityViews.
     */
    public void stepListeners(Bitmap adCount) {
        this.adCount = adCount;
    }

    /**
     * The generic params are cast to FrameLayout.LayoutParams, so passing any other LayoutParams
     * type throws ClassCastException.
     */
    public void extraParams(ViewGroup group, final List<View> views, ViewGroup.LayoutParams params) {
        adReady(group, views, (FrameLayout.LayoutParams) params);
    }

    public View adKeys() {
        return activityListeners;
    }

    public String enabled() {
        return loadPhase;
    }

    public Bitmap adCount() {

        return adCount;
    }

    public String loadPhase() {

        return application;
    }
}
