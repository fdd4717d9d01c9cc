/*
 * Holds values for a native ad. Setters store strings, a bitmap, a view, callbacks and extra
 * parameters in fields inherited from BaseAdData, and the NativeAdData methods and getters read
 * them back. No method checks its argument, so a null is stored as given.
 */
package app.reader.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import app.reader.page.ad.NativeAdData;
import app.reader.page.core.AdRequest2;

public class AdData extends BaseAdData implements NativeAdData {

    public AdData(Context context, AdRequest2 adRequest){
        super(context, adRequest);
    }

    /**
     * Returns the inherited splashAd field, not the result of the splashAd() method below.
     */
    public PageListener getPageListener(){
        return splashAd;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public void setActivityViews(String activityViews) {
        this.activityViews = activityViews;
    }

    public void setExtraParams(Object extraParams) {
        this.extraParams = extraParams;
    }

    public Object getExtraParams() {
        return extraParams;
    }

    /**
     * Appends instead of replacing, so repeated calls add up, duplicates included.
     */
    public void addAdHandlers(List<String> adHandlers) {
        this.adHandlers.addAll(adHandlers);
    }

    public void setStepListeners(String stepListeners) {
        this.stepListeners = stepListeners;
    }

    public void setLoadPhase(String loadPhase) {
        this.loadPhase = loadPhase;
    }

    public void setAdCache(Bitmap adCache) {
        this.adCache = adCache;
    }

    public void setLayoutCallback(final LayoutCallback layoutCallback) {
        this.adKeys = layoutCallback;
    }

    public void setGroupLayoutCallback(final GroupLayoutCallback groupLayoutCallback) {
        this.flag = groupLayoutCallback;
    }

    public void setActivityListeners(final View view) {
        this.activityListeners = view;
    }

    /**
     * Returns the value stored by setActivityViews.
     */
    @Override
    public String splashAd() {
        return activityViews;
    }

    @Override
    public View adKeys() {
        return activityListeners;
    }

    /**
     * Returns the value stored by setLoadPhase, while loadPhase() returns the value stored by
     * setApplication.
     */
    @Override
    public String enabled() {
        return loadPhase;
    }

    @Override
    public String loadPhase() {
        return application;
    }

    public AdRequest2 getAdRequest() {
        return adReady;
    }

    /**
     * Returns the same adReady field as getAdRequest.
     */
    public AdRequest2 getRequestInfo() {
        return adReady;
    }

    /**
     * Delegates to the inherited activityViews() method.
     */
    public void release() {
        activityViews();
    }
}
