/*
 * Draws the same horizontal gradient fill as GradientLinearLayout, but clipped to a rounded
 * rectangle, so the children are clipped too. Corner radius defaults to 13dp and can be overridden
 * with gradientRadius, and isSpeak switches from three rounded corners to four. init builds the
 * radii array once. draw rebuilds the path from the current size, clips to it, fills, then calls
 * super.draw inside the clip.
 */
package com.velberia.ciba.ui.library.theme.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

/**
 * 自定义View的时候一定要写两个构造函数，一个是一个参数的构造函数，一个是两个参数的构造函数
 * 第一个构造函数是当我们在java代码里面去创建对象的时候，会调用这个方法
 */
public class GradientLinearLayoutWithRadius extends LinearLayout {

    Paint mPaint;

    int startColorRes = -1;// resId
    int endColorRes = -1;
    private Path mPath;
    private RectF mRectF;
    private float[] mRadii;
    private float mRaii;
    private boolean isSpeakTest = false;


    /**
     * Simple constructor to use when creating a view from code.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public GradientLinearLayoutWithRadius(Context context) {
        super(context);
        init(context, null);
    }

    public GradientLinearLayoutWithRadius(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 圆角渐变背景，旧版本系统上关闭硬件加速以保证圆角裁剪生效
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs) {
        // Below API 18, clipPath is not supported with hardware acceleration, so a software layer
        // keeps the rounded clip working.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }
        setWillNotDraw(false);

        // Default of 13dp in pixels; for example, 39px at density 3.0.
        mRaii = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, context.getResources().getDisplayMetrics());
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GradientLayout);

            startColorRes = a.getResourceId(R.styleable.GradientLayout_startColor, -1);
            endColorRes = a.getResourceId(R.styleable.GradientLayout_endColor, -1);
            isSpeakTest = a.getBoolean(R.styleable.GradientLayout_isSpeak,false);

            // The attribute overrides the dp default; the default is passed truncated to int.
            mRaii = a.getDimensionPixelSize(R.styleable.GradientLayout_gradientRadius, (int) mRaii);
        }
        mPath = new Path();
        // Pairs are (x, y) radii for top-left, top-right, bottom-right and bottom-left, so by
        // default the top-right corner stays square.
        mRadii = new float[]{mRaii, mRaii,0, 0, mRaii, mRaii,mRaii, mRaii};
        if (isSpeakTest){
            // isSpeak rounds all four corners with the same radius.
            mRadii = new float[]{mRaii, mRaii, mRaii, mRaii, mRaii, mRaii, mRaii, mRaii};
        }
        mRectF = new RectF();
    }

    @Override public void draw(Canvas canvas) {
        mPath.reset();
        // Rebuilt each frame from the current width and height so the clip follows size changes;
        // reset drops the previous frame's outline.
        mRectF.set(0, 0, getWidth(), getHeight());
        mPath.addRoundRect(mRectF, mRadii, Path.Direction.CCW);
        // The clip is set before the fill and super.draw, so both the gradient and the children
        // are cut to the rounded shape.
        canvas.clipPath(mPath);
        mPaint = new Paint();
        int startColor;
        int endColor;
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
