/*
 * Shows an ad as plain child views of this FrameLayout and then hands itself to the ActivityHost.
 * show stores the host and renders an AdMaterial built from the ad data. showAd adds an ImageView
 * when there is an image and always adds a TextView title, recording each view through
 * initStage.add. It then binds to the host under the request id.
 */
package app.reader.page.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ad.load.core.ActivityHost;
import app.reader.page.AdData;
import app.reader.page.ad.base.NativeAdView;
import app.reader.page.core.AdMaterial;

/**
 * An ad view in its plainest form: the ad's image and title in this FrameLayout, handed to its
 * host when shown.
 */
public class PlainAdView extends BaseAdView {

    public ActivityHost host;

    public PlainAdView(Context context, AdData adData) {
        super(context, adData);
    }

    // For subclasses whose fields must be set before initStage() runs
    public void bind(AdData adData) {
        // The request is read from the data here, so after bind, onEvent and isValid use the new
        // request.
        activityViews = adData;
        adCache = adData.getRequestInfo();
        initStage();
    }

    @Override
    public void show(ActivityHost host) {
        this.host = host;
        adHandlers(new AdMaterial(activityViews));
    }

    @Override
    public void showAd(AdMaterial adData) {
        setAdResources(adData);
        if (updateLayout()) {
            // host is set only by show, so calling showAd or render directly before show throws
            // NullPointerException here.
            host.bindAd(this, String.valueOf(adCache.getId()));
        }
    }

    /**
     * Subclasses can return false to add the views without binding this view to the host.
     */
    public boolean updateLayout() {
        return true;
    }

    @Override
    public void setAdResources(AdMaterial adData) {
        if (adData.image != null) {
            setImageViewParams(adData.image);
        }
        TextView title = new TextView(getContext());
        title.setText(adData.title);
        setMediaViewParams(title);
    }

    @Override
    public void setImageViewParams(Bitmap iconBitmap) {
        ImageView image = new ImageView(getContext());
        image.setImageBitmap(iconBitmap);
        setMediaViewParams(image);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        addView(mediaView);
        // Each added view is also recorded through initStage, so image and title are both tracked
        // in the order they were added.
        initStage.add(mediaView);
    }

    @Override
    public void render(AdMaterial adData, String page) {
        showAd(adData);
    }

    @Override
    public void onEvent() {
        adCache.reportEvent(getTypeName(), "", "", "");
    }

    @Override
    public void close() {
        activityViews();
    }

    @Override
    public boolean isValid() {
        // Valid as soon as a request is set, whether by the data or by bind.
        return adCache != null;
    }

    @Override
    public String getTypeName() {
        return getClass().getSimpleName();
    }

    @Override
    public void bindNativeAdView(NativeAdView adExecutor) {
    }

    @Override
    public void initStage() {
    }
}
