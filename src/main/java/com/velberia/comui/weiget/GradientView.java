/*
 * Paints a vertical fade as the view's background, from fully transparent at the top to theme
 * color_8 at the bottom, built once when the view is constructed.
 */
package com.velberia.comui.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

public class GradientView extends View {
    private GradientDrawable gradientDrawable;

    public GradientView(Context context) {
        super(context);
        init(context);
    }

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        int themeColor = ThemeUtil.getThemeColor(context, R.color.color_8);
        int red = Color.red(themeColor);
        int green = Color.green(themeColor);
        int blue = Color.blue(themeColor);
        // The transparent start keeps color_8's RGB, so the fade changes only alpha; fading from
        // plain transparent black would darken the middle.
        int startColor = Color.argb(0, red, green, blue);
        int endColor = themeColor;
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{startColor, endColor});
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        setBackgroundDrawable(gradientDrawable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Adds nothing here; the gradient comes from the background drawable.
        super.onDraw(canvas);
    }
}
