/*
 * Draws a span's text inside a rounded outline in one given color, with 4.3dp of horizontal
 * padding on each side. getSize stores the padded width in a field that draw uses for the
 * rectangle, so draw relies on getSize having run first for the current text.
 */
package com.velberia.longman.grambox.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.velberia.util.Utils;

public class RoundShapeSpan extends ReplacementSpan {
    private int strokeColor;
    private int radius;
    private Context context;
    private int size;

    public RoundShapeSpan(Context context, int roundColor, int radius) {
        this.context = context;
        strokeColor = roundColor;
        this.radius = radius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // fm is never changed, so the span does not alter the line height.
        size = (int) (paint.measureText(text, start, end) + 2 * Utils.dpToPx(4.3f, context)); // 4.3dp padding on each side
        return size;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int oldColor = paint.getColor();
        float oldStrokeWidth = paint.getStrokeWidth();

        // baseline that centers the text vertically within the line
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Shifts the baseline so the text's vertical middle meets the line's middle; e.g. top 0,
        // bottom 40, y 30, ascent -24, descent 6 give (30+6+30-24)/2 = 21 against 20, so transY is
        // 29.
        int transY = y - ((y + fm.descent + y + fm.ascent) / 2 - (bottom + top) / 2);

        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        int stokeWidth = Utils.dpToPx(1, context);
        paint.setStrokeWidth(stokeWidth);
        paint.setAntiAlias(true);

        RectF rect = new RectF(x, transY + paint.ascent(), x + size, transY + paint.descent());
        canvas.drawRoundRect(rect, radius, radius, paint);

        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(oldStrokeWidth);
        canvas.drawText(text, start, end, x + Utils.dpToPx(4.3f, context), transY, paint);

        // Color and stroke width are restored afterwards, but the paint style is left as FILL.
        paint.setColor(oldColor);

    }
}
