package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading ring of the main page, filled by the "progress" property (0 to 1) that the page
 * animates.
 */
public class MainLoadingProgressView extends View {

    private float mProgress;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public MainLoadingProgressView(Context context) {
        this(context, null);
    }

    public MainLoadingProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainLoadingProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public float getProgress() {
        return mProgress;
    }

    public void setProgress(float progress) {
        // Clamped to 0..1 so the arc never passes a full ring or runs backwards; 1.3 draws as 1,
        // and -0.2 as 0.
        mProgress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        // The stroke scales with the view: a 70 px square gives a 5 px ring.
        float stroke = size / 14f;
        mPaint.setStrokeWidth(stroke);
        // A stroke is centred on the oval's edge, so insetting by half the stroke keeps the ring
        // inside the view.
        float left = (getWidth() - size) / 2f + stroke / 2;
        float top = (getHeight() - size) / 2f + stroke / 2;
        mOval.set(left, top, left + size - stroke, top + size - stroke);
        mPaint.setColor(Color.argb(0x33, 0x2e, 0x9b, 0xf6));
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(Color.rgb(0x2e, 0x9b, 0xf6));
        // Starts at -90 degrees, which is the top, and runs clockwise; 0.25 fills a quarter.
        canvas.drawArc(mOval, -90, 360 * mProgress, false, mPaint);
    }
}
