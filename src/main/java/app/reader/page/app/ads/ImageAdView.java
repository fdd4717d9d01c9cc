/*
 * Builds an image ad entirely in code and places it at a position and size read from the request's
 * config. initStage() creates the holder frame, the ad frame and the title row and gives them the
 * ids the binder looks for. updateLayout() then adds those views to the holder, together with a
 * GIF overlay and a close button, and sets the view's own margins and size. Images and media views
 * passed to the set...Params() methods land in the ad frame, and the close button ends in
 * onAdClick(), which closes the view.
 */
package app.reader.page.app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.widget.RatioFrameLayout;

import pl.droidsonroids.gif.GifImageView;

import app.core.core.page.page.StringCipher;
import app.core.core.page.page.StringDecoder;
import app.reader.core.page.util.DisplayUtil;
import app.reader.page.app.AdBinding;
import app.reader.page.AdData;
import app.reader.page.app.base.BaseAdView;

public class ImageAdView extends BaseAdView {
    /**
     * Holder of everything this view shows, and the only child added in initStage().
     */
    public FrameLayout extraParams;
    public RatioFrameLayout adConfig;
    /**
     * Horizontal row in the bottom right corner that carries the "AD" mark.
     */
    public LinearLayout splashAd;

    public ImageAdView(@NonNull Context context, @NonNull AdData adData) {
        super(context, adData);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        // Unlike the banner, the image fills the frame both ways.
        adConfig.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        adConfig.addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public String getAdName() {
        return StringDecoder.decode(new byte[] {}, 240);
    }

    @Override
    public void initStage() {
        extraParams = new FrameLayout(getContext());
        adConfig = new RatioFrameLayout(getContext());
        splashAd = new LinearLayout(getContext());
        splashAd.setOrientation(LinearLayout.HORIZONTAL);
        // The ids match those given to the binder below. Lookups inside extraParams find the frame
        // and the row only once updateLayout() has added them.
        extraParams.setId(R.id.ad_holder);
        adConfig.setId(R.id.ad_activity);
        splashAd.setId(R.id.pd_content);
        addView(extraParams);
        adViews.add(extraParams);
        AdBinding.ViewBinder viewBinder = new AdBinding.ViewBinder(extraParams);
        viewBinder.setAdId(R.id.ad_activity);
        viewBinder.setContentId(R.id.pd_content);
        loadPhase = viewBinder;
    }

    @Override
    public boolean updateLayout() {
        // Each config value must be a decimal integer: a missing key gives null, and parseInt()
        // then throws NumberFormatException, as it does for any other text.
        int left = Integer.parseInt(adCache.getConfig(StringCipher.decode(new byte[] {}, 133)));
        int top = Integer.parseInt(adCache.getConfig(StringDecoder.decode(new byte[] {}, 213)));
        int width = Integer.parseInt(adCache.getConfig(StringDecoder.decode(new byte[] {}, 165)));
        int height = Integer.parseInt(adCache.getConfig(StringCipher.decode(new byte[] {}, 242)));
        int margin = DisplayUtil.dpToPx(getContext(), 2);
        int closeSize = DisplayUtil.dpToPx(getContext(), 15);
        // The ad frame is as wide as the view and 6/5 as tall, centred with a 2 dp margin on each
        // side; for example, width 300 px gives a height of 360 px.
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(width, 6*width/5);
        adParams.gravity = Gravity.CENTER;
        adParams.setMargins(margin, margin, margin, margin);
        // addView() throws when a child already has a parent, so this method may run only once per
        // view.
        extraParams.addView(adConfig, adParams);

        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        extraParams.addView(splashAd, titleParams);
        setGGLogo(splashAd);

        // Added after the ad frame and the title row, so the GIF is drawn on top of them.
        GifImageView gifImageView = new GifImageView(getContext());
        gifImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        gifImageView.setBackgroundResource(R.drawable.tag_81);
        extraParams.addView(gifImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Close button in the top right corner
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.tag_60);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeSize, closeSize);
        closeParams.gravity = Gravity.RIGHT | Gravity.TOP;
        closeParams.setMargins(margin, margin, margin, margin);
        // Added last, so the button sits above the GIF and receives touches in that corner first.
        extraParams.addView(imageView, closeParams);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageAdView.this.onAdClick();
            }
        });

        // The view itself is width x height and is placed by margins in its parent: left 20 and
        // top 100 put its corner 20 px right and 100 px down.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.topMargin = top;
        layoutParams.leftMargin = left;
        setLayoutParams(layoutParams);
        // Opaque white shows behind all the children.
        setBackgroundColor(0xFFFFFFFF);
        return true;
    }
}
