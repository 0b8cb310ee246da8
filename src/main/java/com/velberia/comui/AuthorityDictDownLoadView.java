package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal download progress bar, 0 to 100, with rounded ends.
 */
public class AuthorityDictDownLoadView extends View {

    private int mProgress;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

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
        mProgress = Math.max(0, Math.min(100, progress));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        float radius = height / 2;
        mRect.set(0, 0, getWidth(), height);
        mPaint.setColor(Color.rgb(0xe5, 0xe5, 0xe5));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        mRect.set(0, 0, getWidth() * mProgress / 100f, height);
        mPaint.setColor(Color.rgb(0x2e, 0x9b, 0xf6));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }
}
