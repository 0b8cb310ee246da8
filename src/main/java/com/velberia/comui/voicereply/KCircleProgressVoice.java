package com.velberia.comui.voicereply;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin ring around the play button of a voice reply that fills clockwise as the voice plays; the
 * progress runs from 0 to 1000.
 */
public class KCircleProgressVoice extends View {

    private static final int MAX = 1000;
    private int mProgress;
    private int mProgressColor = Color.rgb(0x2e, 0x9b, 0xf6);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public KCircleProgressVoice(Context context) {
        super(context);
    }

    public KCircleProgressVoice(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KCircleProgressVoice(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgressColor(int color) {
        mProgressColor = color;
        invalidate();
    }

    /** Sets the progress (0-1000) from any thread. */
    public void setProgressNotInUiThread(int progress) {
        // Out-of-range values are clamped: -5 becomes 0 and 1200 becomes 1000.
        mProgress = Math.max(0, Math.min(MAX, progress));
        // postInvalidate rather than invalidate, so the call works off the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // Nothing is drawn before the view is laid out or while progress is 0.
        if (size <= 0 || mProgress <= 0) {
            return;
        }
        // Example size 100: stroke 5, oval from 2.5 to 97.5. The half-stroke inset keeps the ring
        // inside the view.
        float stroke = Math.max(2f, size / 20f);
        float left = (getWidth() - size) / 2f + stroke / 2;
        float top = (getHeight() - size) / 2f + stroke / 2;
        mOval.set(left, top, left + size - stroke, top + size - stroke);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(mProgressColor);
        // The arc starts at the top (-90°). Progress 250 sweeps 90° clockwise.
        canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mPaint);
    }
}
