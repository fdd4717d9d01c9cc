package app.reader.page.app;

import android.view.View;

import app.reader.page.ad.base.NativeAdView;

public class AdBinding {

    /**
     * Where an ad view's ad and its content sit in its root view.
     */
    public static class ViewBinder implements NativeAdView.Listener {
        public View root;
        public int adId;
        public int contentId;

        public ViewBinder(View root) {
            this.root = root;
        }

        public void setAdId(int adId) {
            this.adId = adId;
        }

        public void setContentId(int contentId) {
            this.contentId = contentId;
        }
    }
}
