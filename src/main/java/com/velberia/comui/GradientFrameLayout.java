/*
 * FrameLayout that paints a left-to-right gradient between the theme's color_gradient_start and
 * color_gradient_end colors underneath its own background and children.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.velberia.R;
import com.velberia.util.ThemeUtil;

public class GradientFrameLayout extends FrameLayout {
    private Paint mPaint;
    public GradientFrameLayout(Context context) {
        super(context);
        init();
    }

    public GradientFrameLayout(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    private void init(){
        // A ViewGroup can skip draw by default; clearing willNotDraw makes the override below run.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        mPaint = new Paint();
        // The gradient varies along x only. With width 200, x 0 gets the start color, x 200 the
        // end color and x 100 their midpoint.
        mPaint.setShader(new LinearGradient(0, 0, getWidth(), 0,
                ThemeUtil.getThemeColor(getContext(), R.attr.color_gradient_start),
                ThemeUtil.getThemeColor(getContext(), R.attr.color_gradient_end),
                Shader.TileMode.CLAMP));
        Rect rect = new Rect(0, 0, getWidth(), getHeight());
        canvas.drawRect(rect, mPaint);
        // Painting before super.draw places the gradient under the view's background and children.
        super.draw(canvas);
    }

}
