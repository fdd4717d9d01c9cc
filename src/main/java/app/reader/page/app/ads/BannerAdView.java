/*
 * Shows a banner ad inflated from a layout and sizes it by the request's stage. initStage() must
 * run first, because it fills the fields that updateLayout(), onAdClick() and the two
 * set...Params() methods use. updateLayout() picks a height, makes the banner six times as wide,
 * and may widen a tagged group in the front Activity, saving the group's old width in
 * savedGroupWidth. The close button leads to onAdClick(), which puts that width back and then
 * closes the view through the base class.
 */
package app.reader.page.app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.widget.RatioFrameLayout;

import app.core.core.page.page.StringCipher;
import app.core.core.page.page.StringDecoder;
import app.reader.core.page.util.DisplayUtil;
import app.reader.page.app.AdBinding;
import app.reader.page.AdData;
import app.reader.page.app.base.BaseAdView;
import app.reader.page.core.AdManager;

public class BannerAdView extends BaseAdView {
    /**
     * Frame that images and media views are added to, given a ratio of 8f/5 (1.6) in initStage().
     */
    public RatioFrameLayout adConfig;
    public View splashAd;
    public ImageView closeButton;
    public ImageView activityListeners;
    /**
     * Width the tagged group had before updateLayout() widened it; 0 is the unset value, and
     * onAdClick() then leaves the group alone.
     */
    public int savedGroupWidth;

    public BannerAdView(@NonNull Context context, AdData adData) {
        super(context, adData);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        // FIT_CENTER scales the whole bitmap into the view, so nothing is cropped.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        // The image keeps its own width but takes the frame's full height.
        adConfig.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // A media view fills the frame both ways.
        adConfig.addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public String getAdName() {
        // Reported as the type name through getTypeName() in the base class.
        return StringDecoder.decode(new byte[] {}, 58);
    }

    @Override
    public void initStage() {
        // Inflated with no parent, so addView() below gives the root default layout params.
        splashAd = LayoutInflater.from(getContext()).inflate(R.layout.ad_splash_page, null);
        addView(splashAd);
        adConfig = splashAd.findViewById(R.id.ad_activity);
        closeButton = splashAd.findViewById(R.id.ad_close);
        LinearLayout containerLayout = splashAd.findViewById(R.id.pd_content);
        activityListeners = splashAd.findViewById(R.id.ad_logo);
        // The binder records the ids of the ad frame and the content row inside the inflated root,
        // and is handed on through loadPhase.
        AdBinding.ViewBinder viewBinder = new AdBinding.ViewBinder(splashAd);
        viewBinder.setAdId(R.id.ad_activity);
        viewBinder.setContentId(R.id.pd_content);
        loadPhase = viewBinder;
        adConfig.setRatio(8f/5);
        adConfig.setScreenOrientation(0);
        Glide.with(getContext()).load(R.drawable.tag_74).into(activityListeners);
        // Puts the "AD" mark text into the content row.
        setGGLogo(containerLayout);
        // Both the inflated root and the ad frame are listed in adViews.
        adViews.add(splashAd);
        adViews.add(adConfig);
        // The button does not call close() directly: going through onAdClick() restores the group
        // width first.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                BannerAdView.this.onAdClick();
            }
        });
    }

    @Override
    public boolean updateLayout() {
        int stage = adCache.getStage();
        // Height starts at 50 dp. Stages 7 and 8 raise it to 80 and 100 dp, and for both the close
        // button becomes 20 dp tall (80/4 and 100/5); any other stage leaves the close button as
        // laid out.
        int adHeight = DisplayUtil.dpToPx(getContext(), 50);
        ViewGroup.LayoutParams layoutParams = closeButton.getLayoutParams();
        switch (stage) {
            case 7:
                adHeight = DisplayUtil.dpToPx(getContext(), 80);
                layoutParams.height = adHeight/4;
                closeButton.setLayoutParams(layoutParams);
                break;
            case 8:
                adHeight = DisplayUtil.dpToPx(getContext(), 100);
                layoutParams.height = adHeight/5;
                closeButton.setLayoutParams(layoutParams);
                break;
        }
        // At a density of 2, 50 dp is 100 px, so the banner is 600 x 100 px; stage 8 gives 1200 x
        // 200 px.
        int adWidth = 6 * adHeight;
        FrameLayout.LayoutParams adHolderParams = new FrameLayout.LayoutParams(adWidth, adHeight);
        adHolderParams.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(adHolderParams);
        // The logo image is stretched to the full banner size.
        ViewGroup.LayoutParams adParams = activityListeners.getLayoutParams();
        adParams.width = adWidth;
        adParams.height = adHeight;
        activityListeners.setLayoutParams(adParams);
        // Widen the parent group to fit the banner, keeping its old width for onAdClick()
        ViewGroup parentGroup = AdManager.getInstance().findGroup(StringDecoder.decode(new byte[] {}, 74));
        // findGroup() gives null when there is no Activity in front or no view with the tag, and
        // then nothing is widened.
        if (parentGroup != null) {
            ViewGroup.LayoutParams groupLayoutParams = parentGroup.getLayoutParams();
            // The group only grows, never shrinks. A group whose width is MATCH_PARENT (-1) or
            // WRAP_CONTENT (-2) also passes this test, and that negative constant is what gets
            // saved.
            if (adWidth > groupLayoutParams.width) {
                savedGroupWidth = groupLayoutParams.width;
                groupLayoutParams.width = adWidth;
                parentGroup.setLayoutParams(groupLayoutParams);
            }
        }
        return true;
    }

    @Override
    public void onAdClick() {
        // Restore the parent group's width saved in updateLayout()
        ViewGroup parentGroup = AdManager.getInstance().findGroup(StringCipher.decode(new byte[] {}, 98));
        if (parentGroup != null) {
            // Skipped when updateLayout() did not widen the group and so left the value at 0.
            if (savedGroupWidth != 0) {
                ViewGroup.LayoutParams groupLayoutParams = parentGroup.getLayoutParams();
                groupLayoutParams.width = savedGroupWidth;
                parentGroup.setLayoutParams(groupLayoutParams);
            }
        }
        // The base class closes the view only after the width has been put back.
        super.onAdClick();
    }
}
