/*
 * The calls the dispatcher makes on an ad view: set a close listener, show it through a host,
 * forward events to it and close it.
 */
package app.reader.page.ad.base;

import ad.load.core.ActivityHost;
import app.reader.page.core.AdMaterial;

/**
 * An ad view as the dispatcher drives it.
 */
public interface NativeAdView {

    interface Listener {
    }

    void setOnCloseListener(OnAdCloseListener listener);

    void show(ActivityHost host);

    void onEvent();

    void close();

    void refresh();

    void activityViews();

    void adHandlers(AdMaterial adData);
}
