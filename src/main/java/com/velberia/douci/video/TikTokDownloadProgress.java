/*
 * Draws a white circular progress ring with the percentage centered inside it; setProgress takes a
 * fraction from 0 to 1 and redraws.
 */
package com.velberia.douci.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.douci.TikAppDelegate;

public class TikTokDownloadProgress extends View {
    private Paint mPaint;
    private RectF mRectF;
    private float mProgress = 0f;
    private Paint mTextPaint;
    /**
     * Text size and stroke width are converted once, from 10 dp and 2 dp, using the application
     * context.
     */
    private float mTextSize = PixelUtils.dip2px(TikAppDelegate.getApplicationContext(), 10);
    private float mStrokeWidth = PixelUtils.dip2px(TikAppDelegate.getApplicationContext(), 2);

    public TikTokDownloadProgress(Context context) {
        this(context, null);
    }

    public TikTokDownloadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setProgress(float progress) {
        // The value is not clamped; 1 fills the ring and reads "100%".
        mProgress = progress;
        invalidate();
    }

    private void init() {
        mRectF = new RectF();
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setStyle(Paint.Style.FILL);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetricsInt fontMetricsInt = mTextPaint.getFontMetricsInt();
        // Font top is negative, so subtracting both top and bottom and halving places the text's
        // vertical center at the middle of the view.
        int baseLine = (getHeight() - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        // Truncates rather than rounds: 0.456 shows "45%".
        String progress = ((int) (mProgress * 100)) + "%";
        float startX = mTextPaint.measureText(progress);
        canvas.drawText(progress, (getWidth() - startX) / 2, baseLine, mTextPaint);

        // Insetting by the stroke width keeps the ring's stroke inside the view bounds.
        mRectF.set(mStrokeWidth, mStrokeWidth, getWidth() - mStrokeWidth, getHeight() - mStrokeWidth);
        // Starts at -90 degrees, the top, and sweeps clockwise, so a progress of 0.25 draws a
        // 90-degree quarter arc.
        canvas.drawArc(mRectF, -90, 360 * mProgress, false, mPaint);
    }
}
