package com.velberia.comui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * A filled circle with a white tick that draws itself stroke by stroke once
 * {@link #startAnimation(long, long)} is called.
 */
public class CircleTickView extends View {

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTickPath = new Path();
    private final Path mDrawPath = new Path();
    private float mFraction = 0f;

    public CircleTickView(Context context) {
        this(context, null);
    }

    public CircleTickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCirclePaint.setColor(Color.rgb(0x2e, 0x9b, 0xf6));
        mTickPaint.setColor(Color.WHITE);
        mTickPaint.setStyle(Paint.Style.STROKE);
        mTickPaint.setStrokeCap(Paint.Cap.ROUND);
        mTickPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Draws the tick from nothing to whole over duration milliseconds, starting after delay
     * milliseconds.
     */
    public void startAnimation(long delay, long duration) {
        // Each call starts a new animator. Resetting first makes any draw before its first update
        // show nothing.
        mFraction = 0f;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            mFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // Nothing is drawn before layout or before the animation's first update.
        if (size <= 0 || mFraction <= 0f) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The circle grows over the first half of the animation: 0.25 gives half the radius, and
        // 0.5 or more gives the full radius.
        canvas.drawCircle(cx, cy, size / 2f * Math.min(1f, mFraction * 2), mCirclePaint);
        mTickPaint.setStrokeWidth(size / 10f);
        mTickPath.reset();
        // The tick's points are fractions of the size around the centre. For 100px they are (-22,
        // 0), (-5, 17) and (24, -14) from the centre.
        mTickPath.moveTo(cx - size * 0.22f, cy);
        mTickPath.lineTo(cx - size * 0.05f, cy + size * 0.17f);
        mTickPath.lineTo(cx + size * 0.24f, cy - size * 0.14f);
        // The measure is rebuilt each frame because the path is rebuilt with the current size.
        PathMeasure measure = new PathMeasure(mTickPath, false);
        mDrawPath.reset();
        // Only the first mFraction of the tick's length is drawn, starting with a moveTo.
        measure.getSegment(0, measure.getLength() * mFraction, mDrawPath, true);
        canvas.drawPath(mDrawPath, mTickPaint);
    }
}
