/*
 * Fills its background with a top-to-bottom linear gradient that fades from fully transparent
 * white into the theme's color_10. The gradient is built once in init, and onDraw adds nothing
 * beyond the default drawing.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

public class WhiteGradientView extends View {

    private GradientDrawable gradientDrawable;

    public WhiteGradientView(Context context) {
        super(context);
        init(context);
    }

    public WhiteGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){

        // The theme color is read once here, so the view keeps this color until it is recreated.
        int color = ThemeUtil.getThemeColor(context, R.color.color_10);
        // 从透明白色渐变到主题色
        int startColor = 0X00FFFFFF;
        int colors[] = {startColor,color};
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
        //线性渐变
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        setBackgroundDrawable(gradientDrawable);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

    }
}
