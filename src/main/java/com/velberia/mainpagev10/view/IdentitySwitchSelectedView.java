/*
 * Draws a rounded-rectangle outline at half opacity in a settable stroke colour to mark the
 * selected identity; setStrokeColor triggers a redraw.
 */
package com.velberia.mainpagev10.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.Application.KApp;
import com.velberia.util.Utils;

/**
 * 主线切换 选中的框
 */
public class IdentitySwitchSelectedView extends View {

    //paint相关
    private Paint mPaint;
    private RectF mRect;
    /**
     * This is 1 dp converted through the application context when the field is initialised, before
     * init() applies it to the paint.
     */
    private float mStrokeWidth = Utils.dip2pxFloat(KApp.getApplication(), 1.0f);
    private int strokeColor;

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        this.invalidate();
    }

    public IdentitySwitchSelectedView(Context context) {
        this(context, null);
    }

    public IdentitySwitchSelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);

        //画的区域,用来画圆角的
        mRect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //设置统一颜色
        mPaint.setColor(strokeColor);
        // setColor also sets alpha, so alpha is forced to 128 afterwards. With the default
        // strokeColor of 0, this draws black at half opacity.
        mPaint.setAlpha(128);
        //绘制区域按描边宽度向内缩小一点
        mRect.set(mStrokeWidth, mStrokeWidth,
                getWidth() - mStrokeWidth, getHeight() - mStrokeWidth);

        //圆角
        canvas.drawRoundRect(mRect, Utils.dip2pxFloat(getContext(), 8), Utils.dip2pxFloat(getContext(), 8), mPaint);
    }
}
