/*
 * Result-screen button that repaints its background as a left-to-right linear gradient on every
 * drawable state change. It uses two stops read from the theme in the constructor, and both stops
 * are the same theme color.
 */
package com.velberia.reciteword.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

/**
 * 单词背诵结果页面button
 */
public class ReciteGradientButton extends AppCompatButton {

    /**
     * Gradient stops, filled once at construction.
     */
    private int[] colors;

    public ReciteGradientButton(Context context) {
        this(context, null);
    }

    public ReciteGradientButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReciteGradientButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        colors = new int[]{ThemeUtil.getThemeColor(context, R.color.color_11), ThemeUtil.getThemeColor(context, R.color.color_11)};
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable drawable = getBackground();
        // The background must be a GradientDrawable for the cast; a button with no background is
        // left as it is.
        if (drawable == null) return;
        GradientDrawable gradientDrawable = (GradientDrawable) drawable;
        if (gradientDrawable == null) return;
        gradientDrawable.setColors(colors);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
    }
}
