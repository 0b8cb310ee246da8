package com.velberia.util.span;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

/**
 * One blank of a fill-in-the-blanks sentence: drawn as an underline as wide as the widest answer,
 * with the text filled in so far above it (green once checked right, red once checked wrong).
 */
public class ReplaceSpan extends ReplacementSpan {

    /**
     * A tap on a blank.
     */
    public interface OnClick {
        void onClick(TextView tv, int currentSpan, ReplaceSpan span);
    }

    public static final int STATE_BLANK = 0;
    public static final int STATE_RIGHT = 1;
    public static final int STATE_WRONG = 2;

    /**
     * The text filled into the blank.
     */
    public String mText = "";
    /**
     * 0 not checked, 1 right, 2 wrong.
     */
    public int state = STATE_BLANK;
    /**
     * The text colour while not checked; 0 keeps the sentence's colour.
     */
    public int textColor = 0;

    final int index;
    private final String mWidthStr;
    private int mWidth;

    public ReplaceSpan(int index, String widthStr) {
        this.index = index;
        this.mWidthStr = widthStr;
    }

    int getWidth() {
        return mWidth;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The blank is as wide as the wider of the width string and the filled-in text, so long
        // input widens the line instead of overflowing. mWidth is cached for draw and getWidth.
        mWidth = (int) Math.max(paint.measureText(mWidthStr), paint.measureText(mText == null ? "" : mText));
        if (fm != null) {
            // Fills the line metrics from the paint, so a blank keeps the height of the
            // surrounding text.
            paint.getFontMetricsInt(fm);
        }
        return mWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int oldColor = paint.getColor();
        if (state == STATE_RIGHT) {
            paint.setColor(Color.parseColor("#2BB673"));
        } else if (state == STATE_WRONG) {
            paint.setColor(Color.parseColor("#F05A4A"));
        } else if (textColor != 0) {
            paint.setColor(textColor);
        }
        if (mText != null && mText.length() > 0) {
            // Centres the text over the underline, using mWidth from the latest getSize.
            canvas.drawText(mText, x + (mWidth - paint.measureText(mText)) / 2, y, paint);
        }
        float lineY = y + paint.getFontMetrics().descent;
        canvas.drawLine(x, lineY, x + mWidth, lineY, paint);
        // Restores the colour, since the paint is shared with the rest of the sentence.
        paint.setColor(oldColor);
    }
}
