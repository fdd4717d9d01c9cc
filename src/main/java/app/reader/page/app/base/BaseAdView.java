package app.reader.page.app.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.reader.page.AdData;
import app.reader.page.ad.view.PlainAdView;

/**
 * Base of the image and banner ad views: their views, their name, the ad mark and the click
 * on their close button.
 */
public abstract class BaseAdView extends PlainAdView {

    public List<View> adViews = new ArrayList<>();

    public BaseAdView(Context context, AdData adData) {
        super(context, null);
        bind(adData);
    }

    public abstract String getAdName();

    @Override
    public String getTypeName() {
        return getAdName();
    }

    // The mark that tells the view is an ad
    public void setGGLogo(ViewGroup container) {
        TextView logo = new TextView(getContext());
        logo.setText("AD");
        container.addView(logo);
    }

    public void onAdClick() {
        close();
    }
}
