package com.adrender;

import android.content.Context;
import android.util.AttributeSet;

import com.widget.RatioFrameLayout;

/**
 * The view a template ad is rendered in, keeping its ratio.
 */
public class ExpressRenderView extends RatioFrameLayout {

    public ExpressRenderView(Context context) {
        super(context);
    }

    public ExpressRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
