/*
 * Draws a 2 px rounded outline behind a text view's text, starting in the theme's color_11.
 * setStrokeColor can swap the colour at any time, and the shape is recomputed from the view size
 * on each draw.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

public class RoundTextViewForCardBrowser extends AppCompatTextView {
    private Paint mPaint;
    private RectF mRect;

    public RoundTextViewForCardBrowser(Context context) {
        this(context, null);
    }

    public RoundTextViewForCardBrowser(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    /**
     * Changes the outline colour and redraws; if the paint has not been created yet, the call does
     * nothing.
     */
    public void setStrokeColor(int strokeColor) {
        if (null != mPaint) {
            mPaint.setColor(strokeColor);
            invalidate();
        }
    }

    private void init() {
        mPaint = new Paint();
        mRect = new RectF();
        int iMaskColor = ThemeUtil.getThemeColor(getContext(), R.color.color_11);
        mPaint.setColor(iMaskColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by 2 px keeps the 2 px stroke, which is centred on the rect edge, inside the
        // view instead of clipped at the bounds.
        mRect.set(2, 2, getWidth() - 2, getHeight() - 2);
        // A radius of half the height gives semicircular ends; with integer division, a height of
        // 31 gives a radius of 15.
        canvas.drawRoundRect(mRect, getHeight() / 2, getHeight() / 2, mPaint);
        super.onDraw(canvas);
    }
}
