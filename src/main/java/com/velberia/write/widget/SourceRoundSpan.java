/*
 * Draws the span's text inside a rounded outline in one colour, in place of the normal text run.
 * getSize measures the text with the span's own 10sp paint and stores the outline width in size,
 * which draw reads later. draw therefore relies on an earlier getSize call for the same text. The
 * shared paint is borrowed for the outline, and its colour is put back afterwards.
 */
package com.velberia.write.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velberia.ciba.base.utils.PixelUtils;

public class SourceRoundSpan extends ReplacementSpan {
    private final int DP_1;
    private Context context;
    private int strokeColor;
    //绘制文字的画笔
    private final TextPaint textPaint;
    private int radius;
    private int size;

    public SourceRoundSpan(Context context, int strokeColor, int radius) {
        // One dp in pixels, used as the stroke width and as the inset for both the outline and the
        // text.
        DP_1 = PixelUtils.dip2px(context, 1);
        this.context = context;
        this.strokeColor = strokeColor;
        this.radius = radius;
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(PixelUtils.sp2px(context, 10));
        textPaint.setColor(strokeColor);
        textPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // The outline width is the text width plus one radius on each side. The 6dp added only to
        // the return value leaves a gap after the box without widening the drawn outline.
        size = (int) (textPaint.measureText(text, start, end) + radius * 2);
        return size + PixelUtils.dip2px(context, 6);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        int origColor = paint.getColor();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Shifts the baseline so the text's vertical middle matches the line's middle. For y 100,
        // ascent -30, descent 8, top 60 and bottom 110: the text middle is 89 and the line middle
        // is 85, so y becomes 96.
        y = y - (((y + fm.descent + y + fm.ascent) / 2) - ((bottom + top) / 2));

        paint.setColor(strokeColor);// 背景矩形的边框
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DP_1);
        paint.setAntiAlias(true);
        RectF rect = new RectF(x + DP_1, paint.ascent() + y + DP_1, x + size + DP_1, y + paint.descent() - DP_1);
        canvas.drawRoundRect(rect, radius, radius, paint);
        //绘制文字
        canvas.drawText(text, start, end, x + radius + DP_1, y - DP_1, textPaint);
        paint.setColor(origColor);
    }
}
