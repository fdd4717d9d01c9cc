/*
 * Builds and positions the view that hosts a rendered template ad inside this binder. initStage
 * picks one of two view trees depending on the request's launch model, keeps the render view and
 * optional close controls in fields, wires close clicks through adReady and adds the tree to this
 * view. applyLayout must run afterwards, because it dispatches on the launch model cached by
 * initStage and casts the container's layout params set there. It parses the requested geometry,
 * sizes the tree per launch model and style, writes adjusted geometry back into the request and
 * reports failures through requestInfo.reportError.
 */
package app.reader.page.app.ad;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.adrender.ExpressRenderView;

import app.core.core.page.page.AltStringDecoder;
import app.core.core.page.page.StringDecoder;
import app.reader.core.core.base.AdStyleConfig;
import app.reader.core.core.page.ContextHolder;
import app.reader.core.page.display.DisplayUtils;
import app.reader.core.page.display.ScreenUtils;
import app.reader.core.page.util.AdSettings;
import app.reader.core.page.util.AdSettingsProvider;
import app.reader.core.page.util.Logger2;
import app.reader.page.app.TemplateAdData;
import app.reader.page.app.base.BaseViewBinder;
import app.reader.page.app.widget.AdViewHolder;
import app.reader.page.core.AdManager;
import app.reader.page.media.MediaViewHelper;

/**
 * Content views from setMediaViewParams and setImageViewParams are added to cpExpressRenderView,
 * so both depend on initStage having created or found it first.
 */
public class AdViewBinder extends BaseViewBinder {
    public String logTag = StringDecoder.decode(new byte[]{}, 89);
    public ExpressRenderView cpExpressRenderView;
    public ViewGroup adContainerView;
    /**
     * Only assigned in the inflated branch of initStage; the plain-frame branch leaves it, adTag
     * and headerTitleLayout unassigned.
     */
    public RelativeLayout renderRoot;
    public ImageView adTag;
    public ImageView headerTitleLayout;
    /**
     * Cached from requestInfo in initStage and read by applyLayout's dispatch; the default branch
     * there overwrites it, so it can differ from what adConfig returns.
     */
    public String launchModel;

    public AdViewBinder(@NonNull Context context,
                        TemplateAdData dm) {
        super(context, dm);
    }

    @Override
    public void setMediaViewParams(View view) {
        // The media view keeps its own size and is centred in the render view rather than
        // stretched.
        FrameLayout.LayoutParams infoParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        infoParams.gravity = Gravity.CENTER;
        cpExpressRenderView.addView(view,infoParams);
        // Called after addView, so the helper receives a view that already has a parent.
        MediaViewHelper.attach(view);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // A new ImageView is created on each call, so repeated calls stack images inside the
        // render view.
        ImageView image = new ImageView(getContext());
        // FIT_CENTER with full width and wrapped height keeps the bitmap's aspect ratio while
        // filling the render view's width.
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageBitmap(bitmap);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageParams.gravity = Gravity.CENTER;
        cpExpressRenderView.addView(image, imageParams);
    }


    public final void adReady() {
        // Both close controls are optional; the null checks cover the plain-frame branch of
        // initStage where they are never looked up.
        if (headerTitleLayout != null) {
            headerTitleLayout.setOnClickListener(new OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    AdViewBinder.this.closeAd();
                }
            });
        }
        if (adTag != null) {
            adTag.setOnClickListener(new OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    AdViewBinder.this.closeAd();
                }
            });
        }
        // Consume clicks on the container itself
        setOnClickListener(new OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void release() {
    }

    @Override
    public void initStage() {
        FrameLayout.LayoutParams params;
        // The assignment inside the call stores the launch model in the field as a side effect,
        // which applyLayout relies on later.
        boolean is_contact_sdk = TextUtils.equals(launchModel = requestInfo.getLaunchModel(), AltStringDecoder.decode(new byte[]{}, 231));

        if (is_contact_sdk) {
            // Plain-frame branch: a white FrameLayout wrapping a fresh render view, with no
            // padding root or close controls.
            adContainerView = new FrameLayout(getContext());
            adContainerView.setBackgroundColor(Color.WHITE);
            cpExpressRenderView = new ExpressRenderView(getContext());
            adContainerView.addView(cpExpressRenderView);

            params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Inflated with a null parent, so the tree has no layout params until addView below
            // gives it the FrameLayout params built here.
            adContainerView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.royal_ad_view_bg, null);
            renderRoot = adContainerView.findViewById(R.id.make_interception);
            cpExpressRenderView = adContainerView.findViewById(R.id.mGateway);
            headerTitleLayout = adContainerView.findViewById(R.id.turn_into_reward);
            adTag = adContainerView.findViewById(R.id.report_origin_intercept);

            params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The holder is registered against the render view id, which exists only in the inflated
        // layout.
        AdViewHolder holder = new AdViewHolder(adContainerView);
        holder.activityListeners(R.id.mGateway);
        viewHolder = holder;
        // Close listeners are wired only after the fields above are assigned, since adReady reads
        // them.
        adReady();
        stepListeners.add(renderRoot);
        stepListeners.add(cpExpressRenderView);
        params.gravity = Gravity.CENTER;
        // These FrameLayout params are what applyLayout later casts back from
        // adContainerView.getLayoutParams().
        addView(adContainerView, params);
    }

    @Override
    public String adConfig() {
        // Reads the request directly, not the launchModel field, so it is unaffected by the
        // reassignment in applyLayout's default branch.
        return requestInfo.getLaunchModel();
    }

    @Override
    public boolean applyLayout() {
        FrameLayout.LayoutParams params;
        int branch;

        // Settings are obtained before the try, so only failures from the parsing and layout steps
        // below reach the catch block.
        AdSettings settings = AdSettingsProvider.obtain(AdManager.getTopActivity().getApplication());
        try {
        // All four geometry params must parse as integers; a missing or non-numeric value throws
        // and ends in the catch block, which reports an error and returns false.
        int width = Integer.parseInt(requestInfo.getParam(AltStringDecoder.decode(new byte[]{}, 92)));
        int height = Integer.parseInt(requestInfo.getParam(AltStringDecoder.decode(new byte[]{}, 1)));
        int left = Integer.parseInt(requestInfo.getParam(AltStringDecoder.decode(new byte[]{}, 212)));
        int top = Integer.parseInt(requestInfo.getParam(StringDecoder.decode(new byte[]{}, 27)));
        // Two display modes get wrap-content sizing; every other mode starts with full width and
        // wrapped height.
        if (requestInfo.getDisplayMode().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 165)) || requestInfo.getDisplayMode().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 136))) {
            params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        Logger2.debug(logTag, StringDecoder.decode(new byte[]{}, 75) + requestInfo.getSlotId());
            // An empty style becomes an empty string and others are lowercased, so the style
            // comparisons below are case-insensitive and never see null.
            String lowerCase = TextUtils.isEmpty(requestInfo.getStyle()) ? "" : requestInfo.getStyle().toLowerCase();
            // The hash picks a candidate and equals confirms it, giving branch 0 or 1 for the two
            // known launch models and -1 for anything else, including a hash collision. A null
            // launchModel throws here and is caught below.
            switch (launchModel.hashCode()) {
                case -1396342996:
                    if (launchModel.equals(StringDecoder.decode(new byte[]{}, 56))) {
                        branch = 1;
                        break;
                    }
                    branch = -1;
                    break;
                case -985760068:
                    if (launchModel.equals(AltStringDecoder.decode(new byte[]{}, 81))) {
                        branch = 0;
                        break;
                    }
                    branch = -1;
                    break;
                default:
                    branch = -1;
                    break;
            }
            switch (branch) {
                case 0:
                    // Ten dp of padding used only by the framed styles further down.
                    int padding = DisplayUtils.dp2px(getContext(), 10.0F);
                    Logger2.debug(AltStringDecoder.decode(new byte[]{}, 34), AltStringDecoder.decode(new byte[]{}, 162) + requestInfo.getDisplayMode());
                    if (requestInfo.getDisplayMode().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 194)) || requestInfo.getDisplayMode().equalsIgnoreCase(AltStringDecoder.decode(new byte[]{}, 81))) {
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        params.gravity = Gravity.CENTER;
                    } else {
                        // Other display modes get a full-height layout with a solid background on
                        // this view.
                        setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 229)));
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    if (TextUtils.equals(lowerCase, StringDecoder.decode(new byte[]{}, 230))) {
                        // Makes renderRoot a square as wide as the screen, e.g. 1080 by 1080 on a
                        // 1080-wide screen.
                        ViewGroup.LayoutParams squareParams = renderRoot.getLayoutParams();
                        squareParams.height = settings.getScreenWidth();
                        squareParams.width = squareParams.height;
                        renderRoot.setLayoutParams(squareParams);
                    }
                    String layoutSpec = requestInfo.getLayoutSpec();
                    int orientation = ContextHolder.getInstance().getActivityContext().getResources().getConfiguration().orientation;
                    // Applies only when the style matches, the layout spec contains the given
                    // marker and the activity is in landscape.
                    if (TextUtils.equals(lowerCase, AltStringDecoder.decode(new byte[]{}, 30)) && layoutSpec.contains(StringDecoder.decode(new byte[]{}, 103)) && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        ViewGroup.LayoutParams landscapeParams = renderRoot.getLayoutParams();
                        // Integer arithmetic: on a 2400-wide screen the root becomes 1800 wide and
                        // 1800*3/4 = 1350 high.
                        landscapeParams.width = (settings.getScreenWidth() * 3) / 4;
                        landscapeParams.height = (landscapeParams.width * 3) / 4;
                        renderRoot.setLayoutParams(landscapeParams);
                    }
                    if (TextUtils.equals(lowerCase, StringDecoder.decode(new byte[]{}, 19)) || TextUtils.equals(lowerCase, AltStringDecoder.decode(new byte[]{}, 225)) || TextUtils.equals(lowerCase, StringDecoder.decode(new byte[]{}, 176))) {
                        renderRoot.setPadding(padding, padding, padding, padding);
                        renderRoot.setBackgroundResource(R.drawable.ad_render_bg);
                        // The close style selects which close control becomes visible; each break
                        // leaves the whole switch.
                        if (AdStyleConfig.getInstance().getCloseStyle() == 0) {
                            adTag.setVisibility(View.VISIBLE);
                            break;
                        } else {
                            adContainerView.findViewById(R.id.report_origin_trigger2).setVisibility(View.VISIBLE);
                            headerTitleLayout.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                    break;
                case 1:
                    // Discards the params built above and uses centred full-width, wrap-content
                    // params instead.
                    params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    break;
                default:
                    // Any unrecognised launch model is replaced by a fixed value before the
                    // geometry is adjusted.
                    launchModel = StringDecoder.decode(new byte[]{}, 239);
                    // Keep the ad inside the screen
                    if (top + height > settings.getScreenHeight() && top <= settings.getScreenHeight()) {
                        height = settings.getScreenHeight() - top;
                        left = (settings.getScreenWidth() - width) / 2;
                    } else if (top > settings.getScreenHeight()) {
                        // A top beyond the screen cannot be clamped, so the request fails and
                        // setLayoutParams is never called.
                        requestInfo.reportError(AltStringDecoder.decode(new byte[]{}, 253), AltStringDecoder.decode(new byte[]{}, 60), "", "");
                        return false;
                    }
                    // Ads narrower than 240 dp in this style are enlarged to a 240 dp square in
                    // pixels.
                    if (TextUtils.equals(lowerCase, AltStringDecoder.decode(new byte[]{}, 234)) && width < DisplayUtils.dp2px(ContextHolder.getInstance().getAppContext(), 240.0F)) {
                        height = DisplayUtils.dp2px(ContextHolder.getInstance().getAppContext(), 240.0F);
                        width = height;
                    }
                    params.width = width;
                    params.height = height;
                    params.topMargin = top;
                    params.leftMargin = left;
                    if (TextUtils.equals(lowerCase, AltStringDecoder.decode(new byte[]{}, 130))) {
                        FrameLayout.LayoutParams contentLayoutParams = (FrameLayout.LayoutParams) adContainerView.getLayoutParams();
                        // Container height is 90 percent of the width, e.g. width 600 gives 540,
                        // and this view's height follows it.
                        contentLayoutParams.height = (int) (width * 0.9d);
                        params.height = contentLayoutParams.height;
                        adContainerView.setLayoutParams(contentLayoutParams);
                    }
                    // The adjusted geometry is written back into the request so later readers see
                    // the clamped and resized values.
                    requestInfo.putParam(StringDecoder.decode(new byte[]{}, 209), String.valueOf(width));
                    requestInfo.putParam(AltStringDecoder.decode(new byte[]{}, 123), String.valueOf(height));
                    requestInfo.putParam(StringDecoder.decode(new byte[]{}, 139), String.valueOf(left));
                    requestInfo.putParam(StringDecoder.decode(new byte[]{}, 197), String.valueOf(top));
                    if (TextUtils.equals(lowerCase, StringDecoder.decode(new byte[]{}, 66)) || TextUtils.equals(lowerCase, AltStringDecoder.decode(new byte[]{}, 242))) {
                        int dp2px = DisplayUtils.dp2px(getContext(), 5.0F);
                        renderRoot.setPadding(dp2px, dp2px, dp2px, dp2px);
                        renderRoot.setBackgroundResource(R.drawable.ad_render_bg);
                        adTag.setVisibility(View.VISIBLE);
                    }
                    ViewGroup.LayoutParams renderParams = cpExpressRenderView.getLayoutParams();
                    // Width is full in both orientations; outside portrait the render view
                    // additionally gets ratio 1.0 and orientation 0.
                    if (!ScreenUtils.isPortrait(ContextHolder.getInstance().getActivityContext())) {
                        renderParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        cpExpressRenderView.setRatio(1.0F);
                        cpExpressRenderView.setScreenOrientation(0);
                    } else {
                        renderParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    cpExpressRenderView.setLayoutParams(renderParams);
                    break;
            }
            // Applies the chosen params to this binder itself; only reached when no branch
            // returned early.
            setLayoutParams(params);
            return true;
        } catch (Exception e) {
            // Catches parse failures and any exception from the layout steps, reports a generic
            // error and logs the slot id with the exception.
            requestInfo.reportError(AltStringDecoder.decode(new byte[]{}, 103), AltStringDecoder.decode(new byte[]{}, 134), "", "");
            Logger2.error(logTag, AltStringDecoder.decode(new byte[]{}, 218) + requestInfo.getSlotId() + StringDecoder.decode(new byte[]{}, 250), e);
            return false;
        }
    }
}
