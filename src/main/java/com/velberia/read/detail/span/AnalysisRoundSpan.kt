/*
 * Draws a span's text as a filled, rounded badge. getSize measures the text with the line's paint,
 * adds horizontal padding and stores the width in size. draw then paints a rounded rectangle of
 * that width, followed by the text in a bold 10sp paint, both centred vertically on the line. The
 * framework calls getSize during layout before draw, so size is set by the time draw reads it.
 */
package com.velberia.read.detail.span

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ReplacementSpan

import androidx.core.content.ContextCompat

import com.velberia.R
import com.velberia.ciba.base.utils.PixelUtils

class AnalysisRoundSpan(private val context: Context) : ReplacementSpan() {

    /**
     * Horizontal offset of the whole badge from the span's start x.
     */
    private val DP_3 = PixelUtils.dpToPx(3f, context)
    /**
     * Inner padding on each side of the text: getSize adds it twice, and draw indents the text by
     * it once.
     */
    private val DP_4_3 = PixelUtils.dpToPx(4.3f, context)
    private var size = 0

    private val textPaint =
        TextPaint().apply {
            // 消除画笔锯齿
            isAntiAlias = true
            color = ContextCompat.getColor(context, R.color.de)
            textSize = PixelUtils.sp2px(context, 10f).toFloat()
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }

    override fun getSize(
        paint: Paint, text: CharSequence?,
        start: Int, end: Int, fm: Paint.FontMetricsInt?
    ): Int {
        // Example: if the text measures 40px and DP_4_3 is 8.6px, the width is 57.2 and size
        // becomes 57 after truncation. The measurement uses the line's paint, not textPaint, so
        // the badge width follows whatever size spans have set on that paint.
        val rectWidth = paint.measureText(text, start, end) + DP_4_3 * 2
        size = rectWidth.toInt()
        return size
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
        top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val oldColor = paint.color

        val fontMetricsInt = paint.fontMetricsInt
        // Shifts the baseline so that the midpoint of the glyph box meets the midpoint of the
        // line, using integer division. Example: y=40, ascent=-30, descent=8, top=0, bottom=50
        // gives 29-25=4, so the text is drawn at baseline 36.
        val fontOffsetToCenter =
            (y + fontMetricsInt.descent + y + fontMetricsInt.ascent) / 2 - (bottom + top) / 2
        val drawableTextY = y - fontOffsetToCenter
        // 背景上下各外扩的像素，同时作为圆角半径
        val dent = 9

        // 背景
        paint.color = ContextCompat.getColor(context, R.color.d4)
        paint.style = Paint.Style.FILL
        paint.strokeWidth = PixelUtils.dpToPx(1f, context).toFloat()
        paint.isAntiAlias = true
        // Horizontally the rectangle runs from DP_3 to size+DP_3. Vertically it reaches from the
        // text's ascent to its descent, plus 9 raw pixels (not dp) above and below.
        canvas.drawRoundRect(
            RectF(
                x + DP_3,
                paint.ascent() + drawableTextY - dent,
                x + size + DP_3,
                paint.descent() + drawableTextY + dent
            ),
            dent.toFloat(), // xRadius 弧狂的x半径
            dent.toFloat(), // yRadius 弧狂的y半径
            paint
        )
        // 文字
        canvas.drawText(
            text!!, start, end,
            x + DP_4_3 + DP_3,
            drawableTextY.toFloat(),
            textPaint
        )

        // Only the colour of the caller's paint is restored; its style, stroke width and
        // anti-aliasing keep the values set above.
        paint.color = oldColor
    }
}
