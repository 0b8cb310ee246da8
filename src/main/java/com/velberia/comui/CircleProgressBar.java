package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top with the progress, with the percentage in the middle
 * unless {@link #mIsNumber} is turned off.
 */
public class CircleProgressBar extends View {

    /** Whether the percentage is drawn in the middle of the ring. */
    public boolean mIsNumber = true;

    private int mColor = Color.rgb(0x2e, 0x9b, 0xf6);
    private int mMaxProgress = 100;
    private int mProgress = 0;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public CircleProgressBar(Context context) {
        super(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Color of the filled part of the ring. */
    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    /**
     * Same as {@link #setProgress(int)} for calls from a download thread.
     */
    public void setProgressNotInUiThread(int progress) {
        mProgress = progress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int size = Math.min(width, height);
        // Nothing is drawn until layout gives a size.
        if (size <= 0) {
            return;
        }
        // The stroke is a twelfth of the size, at least 2px: a 120px view gets a 10px stroke.
        float strokeWidth = Math.max(2f, size / 12f);
        float left = (width - size) / 2f + strokeWidth / 2;
        float top = (height - size) / 2f + strokeWidth / 2;
        mOval.set(left, top, left + size - strokeWidth, top + size - strokeWidth);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setColor(Color.rgb(0xdd, 0xdd, 0xdd));
        canvas.drawArc(mOval, -90, 360, false, mPaint);

        // A max of 0 or less falls back to 100, which avoids dividing by zero.
        int max = mMaxProgress > 0 ? mMaxProgress : 100;
        // Progress is clamped into 0..max. With max 200, a progress of 50 sweeps 90 degrees.
        float sweep = 360f * Math.min(Math.max(mProgress, 0), max) / max;
        mPaint.setColor(mColor);
        canvas.drawArc(mOval, -90, sweep, false, mPaint);

        if (mIsNumber) {
            mPaint.setStyle(Paint.Style.FILL);
            // The stroke width is reset so the text is filled only.
            mPaint.setStrokeWidth(0);
            mPaint.setTextSize(size / 4f);
            mPaint.setTextAlign(Paint.Align.CENTER);
            // The percentage is truncated toward zero, so 1 of 3 shows 33%.
            String text = (int) (100f * Math.min(Math.max(mProgress, 0), max) / max) + "%";
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            canvas.drawText(text, width / 2f, height / 2f - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }
}
