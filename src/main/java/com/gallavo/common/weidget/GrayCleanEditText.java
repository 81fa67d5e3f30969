/*
 * Restyles CleanEditText with a filled rounded background and padding at the sides only. The style
 * is applied after each superclass constructor, so the clear-button setup has already run.
 */
package com.gallavo.common.weidget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.gallavo.common.R;

/**
 * A CleanEditText on a light gray rounded field instead of the underline.
 */
public class GrayCleanEditText extends CleanEditText {

    public GrayCleanEditText(Context context) {
        super(context);
        applyGrayStyle(context);
    }

    public GrayCleanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyGrayStyle(context);
    }

    public GrayCleanEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyGrayStyle(context);
    }

    private void applyGrayStyle(Context context) {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(context, R.color.widget_input_bg));
        background.setCornerRadius(4 * density);
        // This drawable replaces the theme's underline background entirely.
        setBackground(background);
        int padding = (int) (12 * density);
        // Vertical padding becomes 0 and both sides 12 dp (36 px at density 3); the right padding
        // also shifts the clear button's tap strip, which CleanEditText measures from it.
        setPadding(padding, 0, padding, 0);
    }
}
