/*
 * Draws a thin ring that holds a small title, a large number shrunk to fit and a unit beside it.
 * Callers set the color, title, number and unit, call init to build the paints, and then call
 * setDraw(true). onDraw does nothing until that flag is set, and it needs init to have run and all
 * three strings to be non-null. Horizontal positions use half the view height, so the text lines
 * up with the ring's center only in a square view.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.util.Utils;

public class CircleNumberView extends View {

    private String mUnit;
    private String mNumber;
    private String mTitle;

    private Paint mCirclePaint;
    private Paint mTitlePaint;
    private Paint mUnitPaint;
    private Paint mNumberPaint;

    private PointF mTitlePoint;
    private PointF mUnitPoint;
    private PointF mNumberPoint;


    private int mColor;

    public CircleNumberView(Context context) {
        super(context);
    }

    public CircleNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean mIsDraw = false;

    public void setDraw(boolean isDraw) {
        mIsDraw = isDraw;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setUnit(String text) {
        mUnit = text;
    }

    public void setNumber(String text) {
        mNumber = text;
    }

    public void setTitle(String text) {
        mTitle = text;
    }

    public void init() {

        // Clearing the top bit of the alpha byte makes the ring about half as opaque as the text;
        // for example, alpha 0xFF becomes 0x7F.
        int color = mColor & 0x7FFFFFFF;
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(color);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(Utils.dip2pxFloat(getContext(), 1));

        mTitlePaint = new Paint();
        mTitlePaint.setAntiAlias(true);
        mTitlePaint.setColor(mColor);
        mTitlePaint.setTextSize(Utils.dip2pxFloat(getContext(), 10));

        mUnitPaint = new Paint();
        mUnitPaint.setAntiAlias(true);
        mUnitPaint.setColor(mColor);
        mUnitPaint.setTextSize(Utils.dip2pxFloat(getContext(), 10));

        mNumberPaint = new Paint();
        mNumberPaint.setAntiAlias(true);
        mNumberPaint.setColor(mColor);
        mNumberPaint.setTextSize(Utils.dip2pxFloat(getContext(), 40));

        mTitlePoint = new PointF();
        mNumberPoint = new PointF();
        mUnitPoint = new PointF();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(mIsDraw) {
            // settle title point
            float x = getHeight() / 2.0f - mTitlePaint.measureText(mTitle) / 2.0f;
            // The title's glyph top sits about 32dp below the top of the view.
            float y =Utils.dip2pxFloat(getContext(), 32) + Math.abs(mTitlePaint.getFontMetrics().ascent);
            mTitlePoint.set(x, y);

            // draw circle

            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, getWidth() / 2 - Utils.dip2pxFloat(getContext(), 1), mCirclePaint);

            // draw title
            canvas.drawText(mTitle, mTitlePoint.x, mTitlePoint.y, mTitlePaint);

            // algorithm for knowing the proper size of number to be drawn;
            // circle radius * 0.8 > (numberWidth / 2 + unitWidth + intervalWidth)
            int i = 40;
            // Tries sizes from 40dp downward in steps of 2 and keeps the first where half the
            // number's width, the unit and a 5dp gap fit within 80% of the radius minus 1dp. If no
            // size fits, the loop ends at 16dp. For example, a view 200 pixels wide allows 80
            // pixels minus 1dp.
            while (i >= 15) {
                mNumberPaint.setTextSize(Utils.dip2pxFloat(getContext(), i));
                if(mNumberPaint.measureText(mNumber) / 2.0f + mUnitPaint.measureText(mUnit) + Utils.dip2pxFloat(getContext(), 5) < getWidth() / 2 * 0.8 - Utils.dip2pxFloat(getContext(), 1) ) {
                    break;
                }
                i-=2;
            }

            // draw number
            x = getHeight() / 2.0f - mNumberPaint.measureText(mNumber) / 2.0f;
            // The number sits below the title's baseline by its own ascent plus 6dp.
            y = mTitlePoint.y + Math.abs(mNumberPaint.getFontMetrics().ascent) + Utils.dip2pxFloat(getContext(), 6);
            mNumberPoint.set(x, y);

            canvas.drawText(mNumber, mNumberPoint.x, mNumberPoint.y, mNumberPaint);

            // draw unit
            x = getHeight() / 2.0f + mNumberPaint.measureText(mNumber) / 2.0f + Utils.dip2pxFloat(getContext(), 5);
            y = mNumberPoint.y;
            mUnitPoint.set(x, y);
            canvas.drawText(mUnit, mUnitPoint.x, mUnitPoint.y, mUnitPaint);
        }

    }
}
