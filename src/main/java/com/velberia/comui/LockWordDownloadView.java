package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download button of the lock-screen card: a downward arrow over a tray, on a dark circle while
 * {@link #setShowCircle(boolean)} is on.
 */
public class LockWordDownloadView extends View {

    private boolean mShowCircle = true;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockWordDownloadView(Context context) {
        super(context);
    }

    public LockWordDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockWordDownloadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShowCircle(boolean show) {
        mShowCircle = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Uses the smaller side so the drawing stays square and centred in a non-square view.
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (mShowCircle) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.argb(0x66, 0, 0, 0));
            canvas.drawCircle(cx, cy, size / 2f, mPaint);
        }
        // The paint is shared, so the style is reset to stroke after the circle fill.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(size / 16f);
        mPaint.setColor(Color.WHITE);
        // All strokes are laid out in eighths of the size. At 40 px a unit is 5: the shaft runs
        // cy-10 to cy+5, the head meets at cy+5, the tray is at cy+10 from cx-10 to cx+10, and the
        // stroke is 2.5.
        float unit = size / 8f;
        canvas.drawLine(cx, cy - 2 * unit, cx, cy + unit, mPaint);
        canvas.drawLine(cx - unit, cy, cx, cy + unit, mPaint);
        canvas.drawLine(cx + unit, cy, cx, cy + unit, mPaint);
        canvas.drawLine(cx - 2 * unit, cy + 2 * unit, cx + 2 * unit, cy + 2 * unit, mPaint);
    }
}
