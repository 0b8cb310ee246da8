/*
 * Draws a progress ring: a full circle in the shadow color and, over it, a white arc that starts
 * at the top and sweeps clockwise by the progress value in degrees. setProgress stores the value
 * and requests a redraw.
 */
package com.velberia.accessibility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.velberia.R;

public class ActivationProgressView extends RelativeLayout {

    private float total = 360;
    /**
     * Sweep angle in degrees; ActivationLayout sets it from 0 to 360. The initial 1 draws a
     * one-degree arc before the first update.
     */
    private int progress = 1;
    private int mRingWidth = 15;
    private Paint mPaint = null;

    public ActivationProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both arcs use a rectangle inset by this width on every side, so the stroke, which is
        // centered on the rectangle edge, stays inside the view.
        mRingWidth = getResources().getDimensionPixelOffset(R.dimen.ls_active_progress_ringwidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawArc(canvas);
    }

    private void drawArc(Canvas canvas) {

        // Created once and reused on later draws.
        if (null == mPaint) {
            mPaint = new Paint();
        }

        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setStrokeWidth(mRingWidth);
        mPaint.setColor(getResources().getColor(R.color.white));
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        RectF innerRect = new RectF(mRingWidth * 2, mRingWidth * 2,
                getWidth() - mRingWidth * 2, getHeight() - mRingWidth * 2);

        //外ring
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(getResources().getColor(R.color.ls_cycle_progress_shadow));
        canvas.drawArc(new RectF(mRingWidth, mRingWidth, getWidth() - mRingWidth,
                getHeight() - mRingWidth), 0, 360, false, mPaint);

        //白色ring
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(getResources().getColor(R.color.white));
        // A start angle of -90 puts the arc start at twelve o'clock, and a positive sweep runs
        // clockwise, so 180 fills the right half.
        canvas.drawArc(new RectF(mRingWidth, mRingWidth, getWidth() - mRingWidth,
                getHeight() - mRingWidth), -90, progress, false, mPaint);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
