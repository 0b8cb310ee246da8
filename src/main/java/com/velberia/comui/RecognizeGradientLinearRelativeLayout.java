/*
 * Relative layout that paints a vertical gradient of the theme's color_8 behind its children on
 * every draw. The gradient runs from transparent at the top, through alpha 224 at mid-height, to
 * the plain color at the bottom; super.draw then paints the usual background and children over it.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

/**
 * className RecognizeGradientLinearRelativeLayout
 * function 自上而下由透明渐变到主题色的背景
 */
public class RecognizeGradientLinearRelativeLayout extends RelativeLayout{

    private Paint mPaint;

    public RecognizeGradientLinearRelativeLayout(Context context) {
        super(context);
        init();
    }

    public RecognizeGradientLinearRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        // Without this, a layout with no background can skip draw() and go straight to its
        // children, so the gradient would not be painted.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        // Paint and shader are rebuilt on each draw to follow the current height and theme; e.g.
        // height 400 puts alpha 224 at y 200.
        mPaint = new Paint();
        mPaint.setShader(new LinearGradient(0,0,0,getHeight(),
                new int[] {
                        ThemeUtil.getThemeColor(getContext(), R.color.color_8, 0),
                        ThemeUtil.getThemeColor(getContext(), R.color.color_8, 224),
                        ThemeUtil.getThemeColor(getContext(), R.color.color_8)
                },
                new float[] { 0 ,0.5f, 1 }, Shader.TileMode.CLAMP));
        canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), mPaint);

        super.draw(canvas);
    }
}
