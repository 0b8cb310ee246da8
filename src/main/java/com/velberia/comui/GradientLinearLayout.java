/*
 * LinearLayout that fills itself with a horizontal gradient before drawing its background and
 * children. The colors come from the start_color and end_color resources set in XML when both are
 * given, and otherwise from the theme's color_gradient_start and color_gradient_end attributes.
 */
package com.velberia.comui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velberia.R;
import com.velberia.util.ThemeUtil;

public class GradientLinearLayout extends LinearLayout {
    Paint mPaint;
    /**
     * -1 means no resource was given, and getResourceId returns it as the default.
     */
    int startColorRes = -1;
    int endColorRes = -1;
    public GradientLinearLayout(Context context) {
        super(context);
        init(context,null);
    }

    public GradientLinearLayout(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs){
        // Without this the ViewGroup can skip draw, and the gradient would never be painted.
        setWillNotDraw(false);

        if(attrs != null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientLayout);
            startColorRes = typedArray.getResourceId(R.styleable.GradientLayout_start_color,-1);
            endColorRes = typedArray.getResourceId(R.styleable.GradientLayout_end_color,-1);
            typedArray.recycle();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        mPaint = new Paint();
        // If either resource is missing, including when the view is built from code without attrs,
        // both ends fall back to the theme colors.
        if(startColorRes != -1 && endColorRes != -1){
            mPaint.setShader(new LinearGradient(0, 0, getWidth(), 0, getResources().getColor(startColorRes), getResources().getColor(endColorRes), Shader.TileMode.CLAMP));
        }else {
            mPaint.setShader(new LinearGradient(0, 0, getWidth(), 0,
                    ThemeUtil.getThemeColor(getContext(), R.attr.color_gradient_start),
                    ThemeUtil.getThemeColor(getContext(), R.attr.color_gradient_end),
                    Shader.TileMode.CLAMP));
        }
        // The rectangle covers the whole view while the gradient spans x 0 to getWidth, so at
        // width 300, x 150 gets the midpoint color.
        Rect rect = new Rect(0, 0, getWidth(), getHeight());
        canvas.drawRect(rect, mPaint);
        super.draw(canvas);
    }
}
