package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Page dots for a MagicIndicator: one gray dot per page and the current one in the circle color,
 * moving along while the pages scroll. Tapping a dot tells the {@link OnCircleClickListener}.
 */
public class CircleGrayNavigator extends View implements IPagerNavigator {

    public interface OnCircleClickListener {
        void onClick(int index);
    }

    private int mCircleCount;
    private int mCircleColor = Color.WHITE;
    /**
     * The other dots are drawn in translucent white.
     */
    private final int mGrayColor = Color.argb(0x66, 0xff, 0xff, 0xff);
    private final int mRadius;
    private final int mSpacing;
    private int mCurrentIndex;
    private float mOffset;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCircleClickListener mCircleClickListener;
    private float mDownX;

    public CircleGrayNavigator(Context context) {
        super(context);
        mRadius = dp(3);
        mSpacing = dp(8);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setCircleCount(int count) {
        mCircleCount = count;
        requestLayout();
        invalidate();
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        mCircleClickListener = listener;
    }

    private float circleX(int index) {
        // This centres the row across the full width. With 3 dots, radius 3px and spacing 8px, the
        // row is 18 + 16 = 34px wide.
        float total = mCircleCount * mRadius * 2 + Math.max(0, mCircleCount - 1) * mSpacing;
        float start = (getWidth() - total) / 2f + mRadius;
        return start + index * (mRadius * 2 + mSpacing);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view asks for exactly the row plus padding. resolveSize lets the parent's spec cap
        // or replace that.
        int width = mCircleCount * mRadius * 2 + Math.max(0, mCircleCount - 1) * mSpacing + getPaddingLeft() + getPaddingRight();
        int height = mRadius * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        mPaint.setColor(mGrayColor);
        for (int i = 0; i < mCircleCount; i++) {
            canvas.drawCircle(circleX(i), cy, mRadius, mPaint);
        }
        if (mCircleCount > 0) {
            float x = circleX(mCurrentIndex);
            // Between pages the current dot slides toward the next one by the scroll fraction. On
            // the last dot it stays put.
            if (mOffset > 0 && mCurrentIndex + 1 < mCircleCount) {
                x += (circleX(mCurrentIndex + 1) - x) * mOffset;
            }
            mPaint.setColor(mCircleColor);
            canvas.drawCircle(x, cy, mRadius, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, touches get the default handling and taps are not consumed.
        if (mCircleClickListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            // The down must be consumed for the up to arrive here.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The dot whose x is nearest the down point wins. While there is at least one dot, any
            // tap picks one.
            int nearest = -1;
            float best = Float.MAX_VALUE;
            for (int i = 0; i < mCircleCount; i++) {
                float distance = Math.abs(circleX(i) - mDownX);
                if (distance < best) {
                    best = distance;
                    nearest = i;
                }
            }
            if (nearest >= 0) {
                mCircleClickListener.onClick(nearest);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the left page of the pair in view, and positionOffset is the fraction
        // scrolled toward the next.
        mCurrentIndex = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        mOffset = 0f;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }
}
