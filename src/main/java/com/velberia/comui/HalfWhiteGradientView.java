/*
 * A plain view whose background is a top-to-bottom linear gradient. Both ends use theme color
 * color_10, looked up with 75 for the top and 128 for the bottom. Both constructors call init, so
 * the gradient exists however the view is created.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

public class HalfWhiteGradientView extends View {
    public HalfWhiteGradientView(Context context) {
        super(context);
        init(context);
    }

    public HalfWhiteGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Assigned in init and installed as the view background, so the gradient stretches to whatever
     * size the view is given.
     */
    private GradientDrawable gradientDrawable;

    private void init(Context context) {
        int topColor = ThemeUtil.getThemeColor(context, R.color.color_10, 75);
        int bottomColor = ThemeUtil.getThemeColor(context, R.color.color_10, 128);
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{topColor, bottomColor});
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        // The gradient is drawn as the background, so onDraw has nothing of its own to paint and
        // only calls super.
        setBackgroundDrawable(gradientDrawable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
