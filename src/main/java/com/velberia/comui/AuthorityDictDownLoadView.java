package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download progress ring, 0 to 100, drawn clockwise from the top, with the percentage in the
 * middle unless needDrawProgressText is turned off.
 */
public class AuthorityDictDownLoadView extends View {

    private int mProgress;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /** Whether the percentage is drawn inside the ring. */
    public boolean needDrawProgressText = true;
    /** Stroke width of the ring in px; 0 until set, which then uses a tenth of the view size. */
    private int mRingWidth;

    public AuthorityDictDownLoadView(Context context) {
        super(context);
    }

    public AuthorityDictDownLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AuthorityDictDownLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgress(int progress) {
        // Values are clamped to 0..100, so 130 shows 100%.
        mProgress = Math.max(0, Math.min(100, progress));
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }

    public void setRingWidth(int ringWidth) {
        mRingWidth = ringWidth;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // The default width is a tenth of the shorter side: a 200px view gets a 20px ring.
        float ringWidth = mRingWidth > 0 ? mRingWidth : size / 10;
        // The rect is inset by half the stroke so the ring stays inside the square. For a 200px
        // view with a 20px ring, the rect runs 10..190.
        float left = (getWidth() - size) / 2 + ringWidth / 2;
        float top = (getHeight() - size) / 2 + ringWidth / 2;
        mRect.set(left, top, left + size - ringWidth, top + size - ringWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(ringWidth);
        mPaint.setColor(Color.rgb(0xe5, 0xe5, 0xe5));
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        mPaint.setColor(Color.rgb(0x2e, 0x9b, 0xf6));
        // -90 degrees starts at the top, and 50 sweeps 180 degrees clockwise.
        canvas.drawArc(mRect, -90, 360 * mProgress / 100f, false, mPaint);
        if (needDrawProgressText) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextAlign(Paint.Align.CENTER);
            // The text is a quarter of the ring's size.
            mPaint.setTextSize(size / 4);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Centres the text box vertically on the view's middle.
            float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
            canvas.drawText(mProgress + "%", getWidth() / 2f, baseline, mPaint);
        }
    }
}
