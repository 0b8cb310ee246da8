/*
 * A RelativeLayout clipped to 8dp rounded corners, with a left-to-right linear gradient painted
 * beneath its content. The colours come from two resource attributes. Unless both are set, the
 * theme's color_11 is used for both ends, which gives a solid fill.
 */
package com.velberia.comui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

/**
 * 渐变色布局
 * 颜色可自定义, 2个资源都为-1时使用默认theme的颜色
 */
public class CustomColourRelativeLayout extends RelativeLayout {

    private float mRaii;
    private float[] mRadii;
    private Path mPath;
    private RectF mRectF;
    private Paint mPaint;
    /**
     * -1 means the attribute was not set in XML; the theme colour is replaced only when both
     * values are set.
     */
    int startColorRes = -1;
    int endColorRes = -1;


    public CustomColourRelativeLayout(Context context) {
        super(context);
        init(context, null);
    }

    public CustomColourRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomColourRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Without this, a ViewGroup with no background can skip draw(), and the gradient would not
        // be painted.
        setWillNotDraw(false);

        if (null != attrs) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GradientLayout);
            // The GradientLayout styleable is read by index: index 3 gives the start colour and
            // index 0 the end colour.
            startColorRes = ta.getResourceId(3, -1); // 起始颜色
            endColorRes = ta.getResourceId(0, -1); // 结束颜色
            ta.recycle();
        }

        mPath = new Path();
        // 8dp in pixels, e.g. 16 on a density-2 screen. The array holds an x and a y radius for
        // each of the four corners.
        mRaii = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        mRadii = new float[]{mRaii, mRaii, mRaii, mRaii, mRaii, mRaii, mRaii, mRaii};
        mRectF = new RectF();
    }

    @Override
    public void draw(Canvas canvas) {
        mPath.reset();
        mRectF.set(0, 0, getWidth(), getHeight());
        mPath.addRoundRect(mRectF, mRadii, Path.Direction.CCW);
        // The clip is set before any drawing, so the gradient, the background and the children are
        // all cut to the rounded shape.
        canvas.clipPath(mPath);

        mPaint = new Paint();
        int startColor;
        int endColor;
        if (startColorRes != -1 && endColorRes != -1) {
            startColor = getResources().getColor(startColorRes);
            endColor = getResources().getColor(endColorRes);
        } else {
            startColor = ThemeUtil.getThemeColor(getContext(), com.velberia.R.color.color_11);
            endColor = ThemeUtil.getThemeColor(getContext(), com.velberia.R.color.color_11);
        }

        // The gradient runs horizontally across the full width, and CLAMP extends the edge colours
        // beyond it. It is painted before super.draw so that the children sit on top.
        LinearGradient lg = new LinearGradient(0, 0, getWidth(), 0, startColor, endColor, Shader.TileMode.CLAMP);
        mPaint.setShader(lg);
        canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), mPaint);

        super.draw(canvas);
    }
}
