/*
 * Provides a FrameLayout base for native ad views that holds an ad's data, request info and close
 * listener, while subclasses supply rendering through abstract hooks. Construction stores the
 * AdData and, when it carries request info, caches that info and runs initStage. adHandlers shows
 * an ad only when request info exists and the view has no parent. activityViews tears down through
 * loadPhase(1), which clears children and animation, notifies the close listener, finishes the
 * request's reports and drops the data, request info and listener references.
 */
package app.reader.page.ad.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.reader.common.util.log.Logger2;
import app.reader.common.util.view.ViewUtils;
import app.reader.page.AdData;
import app.reader.page.ad.base.OnAdCloseListener;
import app.reader.page.ad.base.NativeAdView;
import app.reader.page.core.AdMaterial;
import app.reader.page.core.AdRequestInfo;
import app.security.strings.codec.impl.MessageDecoder;
import app.security.strings.codec.impl.StringDecoder;

public abstract class BaseAdView extends FrameLayout implements NativeAdView {

    public AdData activityViews;
    /**
     * Cleared on every loadPhase call, together with the child views.
     */
    public List<View> initStage = new ArrayList();
    public AdRequestInfo adCache;
    public List<AdRequestInfo> adHandlers;
    public List<AdData> application;
    public OnAdCloseListener closeListener;
    public NativeAdView.Listener loadPhase;
    public Bitmap adCount;
    /**
     * Cancelled and set to null at the start of loadPhase, before any views are removed.
     */
    public Animator adKeys;
    public boolean flag;

    public abstract void setMediaViewParams(View mediaView);
    public abstract void setImageViewParams(Bitmap iconBitmap);
    public abstract void bindNativeAdView(NativeAdView adExecutor);
    public abstract void setAdResources(AdMaterial adData);
    public abstract boolean isValid();
    public abstract void render(AdMaterial adData, String page);
    public abstract String getTypeName();
    public abstract void initStage();
    public abstract void showAd(AdMaterial adData);

    @Override
    public void refresh() {}

    public BaseAdView(@NonNull Context context, AdData adData) {
        this(context, null, adData);
    }

    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, AdData adData) {
        this(context, attrs, 0, adData);
    }

    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, AdData adData) {
        super(context, attrs, defStyleAttr);
        this.activityViews = adData;
        // initStage runs only when both the data and its request info are present; with null data,
        // adCache stays null, so adHandlers later only logs.
        if (adData != null && adData.getRequestInfo() != null) {
            this.activityViews = adData;
            this.adCache = adData.getRequestInfo();
            initStage();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setOnCloseListener(OnAdCloseListener listener) {
        this.closeListener = listener;
    }

    @Override
    public void activityViews() {
        // Code 1 selects full teardown, so this path also notifies the listener and finishes
        // reporting.
        loadPhase(1);
    }

    @Override
    public void adHandlers(AdMaterial adData) {
        if (this.adCache == null) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 25),
                    MessageDecoder.decode(new byte[]{}, 47));
        } else if (getParent() != null) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 226),
                    MessageDecoder.decode(new byte[]{}, 190) + this);
            this.adCache.reportEvent(StringDecoder.decode(new byte[]{}, 83),
                    MessageDecoder.decode(new byte[]{}, 240), "", "");
        } else {
            // Reached only when request info exists and the view is detached.
            showAd(adData);
        }
    }

    // Clears the view; code 1 also notifies the close listener and finishes the request's reports.
    public void loadPhase(int code) {
        try {
            if (this.adKeys != null) {
                this.adKeys.cancel();
                this.adKeys = null;
            }
        } catch (Exception e) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 160),
                    StringDecoder.decode(new byte[]{}, 64), e);
        }

        // Each cleanup stage has its own try, so an exception in one still lets the later stages
        // run.
        try {
            removeAllViews();
            ViewUtils.release(this);
            this.initStage.clear();
        } catch (Exception e2) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 68),
                    StringDecoder.decode(new byte[]{}, 188), e2);
        }

        // Only the reference is dropped, not the bitmap itself, and only while it is still
        // unrecycled.
        if (this.adCount != null && !this.adCount.isRecycled()) {
            this.adCount = null;
        }

        // Any other code, such as 0, stops after clearing the view and keeps the listener, data
        // and request info for reuse.
        if (code == 1) {
            try {
                if (this.closeListener != null) {
                    // The listener is called before the request info and data are released, so it
                    // can still read them.
                    this.closeListener.onClose();
                }

                if (this.adCache != null) {
                    // Status -1 sends three reports, one per kind, each with its own param and the
                    // same report data; any other status sends only the close report.
                    if (this.adCache.getStatus() == -1) {
                        AdRequestInfo.report(
                                this.adCache.getParam(MessageDecoder.decode(new byte[]{}, 44)),
                                AdRequestInfo.ReportKind.PRIMARY, this.adCache.getReportData());
                        AdRequestInfo.report(
                                this.adCache.getParam(MessageDecoder.decode(new byte[]{}, 164)),
                                AdRequestInfo.ReportKind.SECONDARY, this.adCache.getReportData());
                        AdRequestInfo.report(
                                this.adCache.getParam(MessageDecoder.decode(new byte[]{}, 157)),
                                AdRequestInfo.ReportKind.TERTIARY, this.adCache.getReportData());
                    } else {
                        this.adCache.reportClose();
                    }
                    // Released after reporting because the reports above read params and report
                    // data from it.
                    this.adCache.release();
                }
            } catch (Exception e3) {
                Logger2.logError(MessageDecoder.decode(new byte[]{}, 42),
                        MessageDecoder.decode(new byte[]{}, 147), e3);
            }

            // Separate from the reporting try, so an exception while reporting still lets these
            // references be cleared.
            try {
                if (this.activityViews != null) {
                    this.activityViews.release();
                    this.activityViews = null;
                }
                this.closeListener = null;
                this.loadPhase = null;
                this.adCache = null;
            } catch (Exception e4) {
                Logger2.logError(StringDecoder.decode(new byte[]{}, 206),
                        StringDecoder.decode(new byte[]{}, 226), e4);
            }
        }
    }
}
