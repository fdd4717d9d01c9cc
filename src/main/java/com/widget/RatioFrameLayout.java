/*
 * Turns one measured side and the ratio into exact sizes for both sides, then lets FrameLayout
 * measure its children against them.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout keeping a width-to-height ratio: in orientation 0 (landscape, as
 * ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) its width follows its height, otherwise its height
 * follows its width. No ratio set, no change.
 */
public class RatioFrameLayout extends FrameLayout {

    /**
     * Width divided by height; zero or negative turns resizing off.
     */
    public float ratio;
    /**
     * Starts at 0, so until set the width follows the height.
     */
    public int screenOrientation;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        // requestLayout makes the new value apply on the next measure pass.
        requestLayout();
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Example: ratio 1.5 with height 400 gives width 600; in the other branch width 600
            // gives height 400. The cast truncates fractions.
            if (screenOrientation == 0) {
                width = (int) (height * ratio);
            } else {
                height = (int) (width / ratio);
            }
            // EXACTLY replaces the parent's mode, so the result can exceed an AT_MOST limit.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
