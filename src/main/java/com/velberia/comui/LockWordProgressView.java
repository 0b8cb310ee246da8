package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Study-progress button of the lock-screen card. The state is the bonus state (0 not yet earned,
 * 1 ready to collect, 2 collected) and shows as a ring filled by a third, fully, or fully with a
 * dot. The dark circle behind it, like the ring, shows only while
 * {@link #setShowCircle(boolean, boolean)} says so.
 */
public class LockWordProgressView extends View {

    /**
     * Defaults to 0. Any state other than 0 draws the full ring, and only 2 adds the dot.
     */
    private int mState;
    private boolean mShow = true;
    private boolean mIsCircle = true;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public LockWordProgressView(Context context) {
        super(context);
    }

    public LockWordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockWordProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setState(int state) {
        mState = state;
        invalidate();
    }

    public void setShowCircle(boolean show, boolean isCircle) {
        mShow = show;
        mIsCircle = isCircle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The dark circle needs both flags; the ring is drawn in every case.
        if (mShow && mIsCircle) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.argb(0x66, 0, 0, 0));
            canvas.drawCircle(cx, cy, size / 2f, mPaint);
        }
        float stroke = size / 14f;
        // Inset by two strokes so the ring, half its stroke included, stays inside the circle. At
        // 42 px the stroke is 3 and the radius is 15.
        float radius = size / 2f - stroke * 2;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.argb(0x80, 0xff, 0xff, 0xff));
        // Faint full track drawn under the white progress arc.
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(Color.WHITE);
        // Starts at twelve o'clock and runs clockwise. 120 degrees is the one-third fill.
        canvas.drawArc(mOval, -90, mState == 0 ? 120 : 360, false, mPaint);
        if (mState == 2) {
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, radius / 3f, mPaint);
        }
    }
}
