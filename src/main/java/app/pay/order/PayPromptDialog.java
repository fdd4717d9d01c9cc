/*
 * Builds a payment prompt dialog entirely in the constructor, using one of two layouts looked up
 * by resource name at run time. When the first layout exists, it reads an int preference to order
 * two sections, shows the amount and a package name, sizes the panel, header and close button for
 * landscape or portrait, and makes the window transparent and full screen. Otherwise it inflates a
 * fallback layout in a wrap-content window and hides two optional buttons. Click listeners stored
 * in fields are read at click time, so setActivityViews and setAdHandlers may be called after
 * construction to show those buttons and route their clicks.
 */
package app.pay.order;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import app.core.text.util.codec.StringDecoder;
import app.core.text.util.codec.TextDecoder;
import app.sdk.core.common.util.CompositeKeyPrefs;
import app.pay.core.util.common.Logger2;
import app.pay.core.util.display.DensityUtil;

public class PayPromptDialog extends Dialog {
    /**
     * Read on each adCache click through getActivityViews; set by setActivityViews.
     */
    public View.OnClickListener activityViews = null;
    /**
     * Read on each adHandlers click through getApplication; set by setAdHandlers.
     */
    public View.OnClickListener application = null;

    /**
     * Int preference read in initView: 0 or 1 choose the order of splashAd and extraParams, and
     * any other value leaves the inflated order.
     */
    public int autoLaunch;
    public ImageView closeImage;
    public ImageView headerImage;
    public View adHandlers;
    public LinearLayout splashAd;
    public LinearLayout panelLayout;
    /**
     * progressImage and progressText are found only in the fallback branch of initView, and
     * setProgress uses both.
     */
    public ImageView progressImage;
    public LinearLayout extraParams;
    public TextView initStage;
    /**
     * adConfig and adKeys hold view ids found by name; they also serve as anchors for the BELOW
     * layout rules.
     */
    public int adConfig;
    public int adKeys;
    public TextView amountText;
    public TextView progressText;
    /**
     * Found only in the fallback branch; with the first layout it stays null, so setTitle does
     * nothing there.
     */
    public TextView titleText;
    public View adCache;

    /**
     * pkgname must be non-null, because initView calls length() on it in both branches.
     */
    public PayPromptDialog(Context context, int amount, String pkgname) {
        super(context);
        initView(context, amount, pkgname);
    }

    /**
     * These static accessors let the anonymous listeners read the dialog's current field values at
     * click time.
     */
    public static TextView getInitStage(PayPromptDialog dialog) {
        return dialog.initStage;
    }

    public static View.OnClickListener getActivityViews(PayPromptDialog dialog) {
        return dialog.activityViews;
    }

    public static View.OnClickListener getApplication(PayPromptDialog dialog) {
        return dialog.application;
    }

    @Override
    public void setTitle(CharSequence title) {
        // An empty title is ignored, and a null title throws NullPointerException on length().
        if (title.length() > 0 && titleText != null) {
            titleText.setText(title);
        }
    }

    public void initView(Context context, int amount, String pkgname) {
        Resources resources = getContext().getResources();
        String packageName = getContext().getPackageName();
        // getIdentifier returns 0 when no resource has the decoded name, and a 0 result selects
        // the fallback branch below.
        int layout = resources.getIdentifier(TextDecoder.decode(new byte[]{}, 186), StringDecoder.decode(new byte[]{}, 231), packageName);
        // Read once, before any view exists, so the section order is fixed for this dialog.
        autoLaunch = CompositeKeyPrefs.getInt(TextDecoder.decode(new byte[]{}, 10), StringDecoder.decode(new byte[]{}, 235), 0);
        Logger2.log(TextDecoder.decode(new byte[]{}, 193), TextDecoder.decode(new byte[]{}, 234) + autoLaunch + StringDecoder.decode(new byte[]{}, 42) + amount);
        if (layout > 0) {
            // The first layout's root must be a RelativeLayout, or this cast throws
            // ClassCastException.
            RelativeLayout customView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(layout, null);

            String packageName2 = getContext().getPackageName();
            // sr0 is the panel's id and si0 the header's; both stay in locals because the
            // landscape rules below anchor to them.
            int sr0 = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 217), TextDecoder.decode(new byte[]{}, 20), packageName2);
            int si0 = getContext().getResources().getIdentifier(TextDecoder.decode(new byte[]{}, 35), StringDecoder.decode(new byte[]{}, 108), getContext().getPackageName());

            panelLayout = customView.findViewById(sr0);

            headerImage = customView.findViewById(si0);

            initStage = customView.findViewById(getContext().getResources().getIdentifier(TextDecoder.decode(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 156), getContext().getPackageName()));
            amountText = customView.findViewById(getContext().getResources().getIdentifier(TextDecoder.decode(new byte[]{}, 77), TextDecoder.decode(new byte[]{}, 254), getContext().getPackageName()));
            adCache = customView.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 49), StringDecoder.decode(new byte[]{}, 206), getContext().getPackageName()));
            adHandlers = customView.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 65), TextDecoder.decode(new byte[]{}, 73), getContext().getPackageName()));
            closeImage = customView.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 34), getContext().getPackageName()));
            adKeys = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 230), TextDecoder.decode(new byte[]{}, 211), getContext().getPackageName());
            adConfig = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 102), getContext().getPackageName());
            splashAd = customView.findViewById(adKeys);
            extraParams = customView.findViewById(adConfig);
            // With 0, extraParams goes below splashAd; with 1, splashAd goes below extraParams;
            // either way the moved view gets full width and a 10dp top margin.
            if (autoLaunch == 0) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, adKeys);
                layoutParams.topMargin = DensityUtil.dp2px(context, 10.0f);
                extraParams.setLayoutParams(layoutParams);
            } else if (autoLaunch == 1) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, adConfig);
                layoutParams.topMargin = DensityUtil.dp2px(context, 10.0f);
                splashAd.setLayoutParams(layoutParams);
            }

            if (amount > 0) {
                // The amount is in hundredths: casting to double before dividing keeps the
                // fraction, so 1999 gives 19.99 where integer division would give 19; the decoded
                // pattern then formats it and a decoded suffix is appended. An amount of zero or
                // less leaves the text as inflated.
                DecimalFormat decimalFormat = new DecimalFormat(TextDecoder.decode(new byte[]{}, 138));
                if (amountText != null) {
                    amountText.setText(decimalFormat.format((double) amount / 100) + StringDecoder.decode(new byte[]{}, 155));
                }
            }

            // An empty package name leaves the view untouched; a marquee repeat limit of -1 means
            // the marquee repeats without limit.
            if (pkgname.length() > 0 && initStage != null) {
                initStage.setText(pkgname);
                initStage.setHorizontallyScrolling(true);
                initStage.setMarqueeRepeatLimit(-1);
                initStage.setClickable(true);
                initStage.setFocusableInTouchMode(true);
                initStage.requestFocus();

                // Each click restores clickability and focus on the same view, so it regains focus
                // after losing it to another view.
                initStage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getInitStage(PayPromptDialog.this).setClickable(true);
                        getInitStage(PayPromptDialog.this).setFocusableInTouchMode(true);
                        getInitStage(PayPromptDialog.this).requestFocus();
                    }
                });
            }

            // closeImage, adCache and adHandlers are used without null checks in this branch, so
            // the first layout must contain all three.
            closeImage.setOnClickListener(v -> dismiss());

            // The listener field is read on every click, so a listener set after construction
            // takes effect without rebinding.
            adCache.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getActivityViews(PayPromptDialog.this) != null) {
                        getActivityViews(PayPromptDialog.this).onClick(view);
                    }
                }
            });
            adHandlers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getApplication(PayPromptDialog.this) != null) {
                        getApplication(PayPromptDialog.this).onClick(view);
                    }
                }
            });

            DisplayMetrics displayMetrics = new DisplayMetrics();
            // Screen size in pixels chooses the branch: width greater than height takes the
            // landscape sizes, while a square or taller screen takes the portrait sizes.
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;

            // dp2px rounds dp times density plus 0.5; at density 2, 60dp becomes 120 pixels and
            // 350dp becomes 700 pixels.
            int bottomHeight = DensityUtil.dp2px(getContext(), 60.0f);//相当于底部的高度
            int heightFixed = DensityUtil.dp2px(getContext(), 350.0f);

            Logger2.log(StringDecoder.decode(new byte[]{}, 192), StringDecoder.decode(new byte[]{}, 133) + heightFixed + StringDecoder.decode(new byte[]{}, 166) + width + TextDecoder.decode(new byte[]{}, 212) + height);
            if (width > height) {
                // The panel fits the smaller of 350dp and the screen height: at density 2 on a
                // 1920 by 1080 screen, min is 700, so the panel is 580 by 560 pixels with a bottom
                // margin of -120.
                int min = Math.min(heightFixed, height);
                //横向处
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(min - bottomHeight, min - bottomHeight - DensityUtil.dp2px(getContext(), 10.0f));
                layoutParams.bottomMargin = -1 * bottomHeight;
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                panelLayout.setLayoutParams(layoutParams);

                Logger2.log(TextDecoder.decode(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 102) + min);
                Logger2.log(TextDecoder.decode(new byte[]{}, 223), TextDecoder.decode(new byte[]{}, 99) + bottomHeight);

                // The header is min minus 140dp wide, 700 - 280 = 420 pixels in the same example,
                // is bottomHeight tall and sits above the panel.
                int i2 = DensityUtil.dp2px(getContext(), 70.0f);
                RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(min - 2 * i2, bottomHeight);
                // The negative margin lets the header overlap the panel's top edge; at density 2
                // the cast truncates -67.5 toward zero, giving -67.
                layoutParams0.bottomMargin = DensityUtil.dp2px(getContext(), -34.0f);
                layoutParams0.topMargin = DensityUtil.dp2px(getContext(), 10.0f);
                layoutParams0.addRule(RelativeLayout.ABOVE, sr0);
                layoutParams0.addRule(RelativeLayout.CENTER_HORIZONTAL);
                headerImage.setLayoutParams(layoutParams0);

                // The close button is 40dp square, placed right of the header with a 10dp left
                // margin and an 18dp top margin.
                int closeSize = DensityUtil.dp2px(getContext(), 40.0f);
                RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(closeSize, closeSize);
                layoutParams3.addRule(RelativeLayout.RIGHT_OF, si0);
                layoutParams3.leftMargin = DensityUtil.dp2px(getContext(), 10.0f);
                layoutParams3.topMargin = DensityUtil.dp2px(getContext(), 18.0f);
                closeImage.setLayoutParams(layoutParams3);
            } else {
                //竖向处
                int i = DensityUtil.dp2px(getContext(), 30.0f);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightFixed);
                layoutParams.rightMargin = i;
                layoutParams.leftMargin = i;
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                panelLayout.setLayoutParams(layoutParams);

                int sideMargin = DensityUtil.dp2px(getContext(), 70.0f);
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomHeight);
                layoutParams2.rightMargin = sideMargin;
                layoutParams2.leftMargin = sideMargin;
                // At density 2 this is (int)(-44 + 0.5) = -43 pixels, so the header overlaps the
                // panel's top edge.
                layoutParams2.bottomMargin = DensityUtil.dp2px(getContext(), -22.0f);
                layoutParams2.addRule(RelativeLayout.ABOVE, sr0);
                layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                headerImage.setLayoutParams(layoutParams2);
            }

            // requestWindowFeature must come before setContentView; Android throws if it is
            // requested after content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = getWindow();
            if (window != null) {
                // Without the dim, padding and default background, and with the window filling the
                // screen, only the custom layout shows over the screen.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0f);
            }
        } else {
            String packageName2 = context.getPackageName();
            Window window = getWindow();
            WindowManager.LayoutParams vlp = window.getAttributes();
            // Fallback: the window is centred and sized to its content.
            window.setGravity(Gravity.CENTER);

            vlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            vlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(vlp);

            // Looked up by decoded name like the first layout; the content is set before the
            // findViewById calls below, because those search the dialog's content view.
            int layoutId = context.getResources().getIdentifier(TextDecoder.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 34), packageName2);
            ViewGroup customView = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
            TextView messageText = customView.findViewById(R.id.tvMessage);
            messageText.setText(TextDecoder.decode(new byte[]{}, 110));
            setContentView(customView);

            int windowBackground = context.getResources().getIdentifier(TextDecoder.decode(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 38), packageName2);
            getWindow().setBackgroundDrawableResource(windowBackground);

            // Same hundredths conversion as the first branch, with its own decoded pattern and
            // suffix: 250 becomes 2.5 before formatting.
            if (amount > 0) {
                DecimalFormat decimalFormat = new DecimalFormat(TextDecoder.decode(new byte[]{}, 198));
                TextView amountView = findViewById(context.getResources().getIdentifier(TextDecoder.decode(new byte[]{}, 69), StringDecoder.decode(new byte[]{}, 227), context.getPackageName()));
                if (amountView != null) {
                    amountView.setText(decimalFormat.format((double) amount / 100) + TextDecoder.decode(new byte[]{}, 16));
                }
            }
            if (pkgname.length() > 0) {
                // A missing view is skipped and leaves the layout unchanged.
                TextView view = findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 97), TextDecoder.decode(new byte[]{}, 114), context.getPackageName()));
                if (view != null) {
                    view.setHorizontallyScrolling(true);
                    view.setMarqueeRepeatLimit(-1);
                    view.setClickable(true);
                    view.setFocusableInTouchMode(true);
                    view.requestFocus();
                    view.setText(pkgname);
                }
            }

            // Found only in this branch; setProgress needs both of these views.
            progressText = findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 110), TextDecoder.decode(new byte[]{}, 65), context.getPackageName()));
            progressImage = findViewById(context.getResources().getIdentifier(TextDecoder.decode(new byte[]{}, 54), StringDecoder.decode(new byte[]{}, 129), context.getPackageName()));

            ImageButton cancelBtn = findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 141), StringDecoder.decode(new byte[]{}, 174), context.getPackageName()));
            if (cancelBtn != null) {
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
            }
            // The click handler reads the listener field on each click, as in the first branch.
            adCache = findViewById(context.getResources().getIdentifier(TextDecoder.decode(new byte[]{}, 159), StringDecoder.decode(new byte[]{}, 69), context.getPackageName()));
            if (adCache != null) {
                adCache.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getActivityViews(PayPromptDialog.this) != null) {
                            getActivityViews(PayPromptDialog.this).onClick(view);
                        }
                    }
                });
            }
            // Hidden until setActivityViews receives a non-null listener.
            adCache.setVisibility(View.GONE);

            adHandlers = findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 163), context.getPackageName()));
            if (adHandlers != null) {
                adHandlers.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getApplication(PayPromptDialog.this) != null) {
                            getApplication(PayPromptDialog.this).onClick(view);
                        }
                    }
                });
            }
            // Hidden until setAdHandlers receives a non-null listener.
            adHandlers.setVisibility(View.GONE);

            titleText = findViewById(context.getResources().getIdentifier(TextDecoder.decode(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 171), context.getPackageName()));
        }
    }

    public void setActivityViews(View.OnClickListener listener) {
        // Visibility follows the listener: non-null shows the view, and null hides it and clears
        // the field, so clicks stop being forwarded.
        adCache.setVisibility(null == listener ? View.GONE : View.VISIBLE);
        this.activityViews = listener;
    }

    public void setProgress(float v) {
        // Values of 0 or below are ignored; otherwise v is read as a fraction, so 0.456 shows
        // (int) 45.6 = 45 between a decoded prefix and suffix.
        if (v > 0) {
            progressText.setText(StringDecoder.decode(new byte[]{}, 75) + (int) (v * 100) + TextDecoder.decode(new byte[]{}, 96));
            progressText.setVisibility(View.VISIBLE);
            progressImage.setVisibility(View.VISIBLE);
        }
    }

    public void setAdHandlers(View.OnClickListener listener) {
        // Same rule as setActivityViews, applied to the adHandlers view and the application
        // listener.
        adHandlers.setVisibility(null == listener ? View.GONE : View.VISIBLE);
        this.application = listener;
    }
}
