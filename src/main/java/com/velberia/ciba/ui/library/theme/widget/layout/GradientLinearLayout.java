/*
 * Paints a left-to-right gradient over the full bounds before the normal LinearLayout drawing. The
 * two colors come from the startColor and endColor resource ids read in init. If either id is
 * missing, both ends fall back to the theme color_11, which gives a flat fill. Colors are resolved
 * again on every draw, so a theme change shows after the next invalidate.
 */
package com.velberia.ciba.ui.library.theme.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

/**
 * 自定义View的时候一定要写两个构造函数，一个是一个参数的构造函数，一个是两个参数的构造函数
 * 第一个构造函数是当我们在java代码里面去创建对象的时候，会调用这个方法
 */
public class GradientLinearLayout extends LinearLayout {

    Paint mPaint;

    /**
     * -1 marks an unset id; both ids must be set before the custom pair is used.
     */
    int startColorRes = -1;// resId
    int endColorRes = -1;

    public GradientLinearLayout(Context context) {
        super(context);
        init(context, null);
    }

    public GradientLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 只是在draw方法里画了渐变的颜色，没有换背景
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs) {
        // Lets the ViewGroup run its own draw, which is where the gradient is painted.
        setWillNotDraw(false);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GradientLayout);

            startColorRes = a.getResourceId(R.styleable.GradientLayout_startColor, -1);
            endColorRes = a.getResourceId(R.styleable.GradientLayout_endColor, -1);

            a.recycle();
        }
    }

    @Override public void draw(Canvas canvas) {
        mPaint = new Paint();
        int startColor;
        int endColor;
        // Example: startColor set and endColor absent leaves endColorRes at -1, so both ends use
        // color_11.
        if ((startColorRes != -1 && endColorRes != -1)) {
            // startColor, endColor color / color_11
            startColor = getResources().getColor(startColorRes);
            endColor = getResources().getColor(endColorRes);
        } else {
            startColor = ThemeUtil.getThemeColor(getContext(), R.color.color_11);
            endColor = ThemeUtil.getThemeColor(getContext(), R.color.color_11);
        }
        // shader用来控制绘制出来的颜色样式，LinearGradient用于渐变，并设置渐变的起始位置终止位置, 以及起始颜色和终止颜色
        mPaint.setShader(new LinearGradient(0, 0, getWidth(), 0, startColor, endColor, LinearGradient.TileMode.CLAMP));
        Rect rect = new Rect(0, 0, getWidth(), getHeight());// 在整个区域画了出来
        canvas.drawRect(rect, mPaint);
        super.draw(canvas);
    }
}
