/*
 * Replaces a run of text with the same text drawn inside a stroked rounded rectangle. getSize
 * reserves the text width plus one radius on each side and keeps it in size, which draw reuses as
 * the box width, so draw relies on getSize having run first. The box spans the paint's ascent to
 * descent around the baseline.
 */
package com.velberia.oraltraining.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundSpan extends ReplacementSpan {

    private Paint mPaint;
    private RectF rect = new RectF();
    private float radius;
    private int size;
    private int mColor;

    public RoundSpan(int color, float radius) {
        this.radius = radius;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2.88f);
        mPaint.setColor(color);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Example: text 40px wide with radius 6 gives size 52, and the text starts 6px in.
        size = (int) (paint.measureText(text, start, end) + radius * 2);
        return size;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        rect.left = x;
        rect.top = y + paint.ascent();
        rect.right = (x + size);
        rect.bottom = y + paint.descent();
        canvas.drawRoundRect(rect, radius, radius, mPaint);
        canvas.drawText(text, start, end, x + radius, y, paint);
    }
}
