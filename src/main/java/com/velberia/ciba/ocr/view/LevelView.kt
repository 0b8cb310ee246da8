/*
 * Draws a white rule-of-thirds grid with a centered hint string over whatever lies beneath the
 * view. On each draw it reads the measured size and draws two vertical and two horizontal lines at
 * one and two thirds of that size. It then measures the hint with the same paint to center it
 * horizontally at half height.
 */
package com.velberia.ciba.ocr.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class LevelView : View {
    constructor(context: Context) : super(context)
    private var levelViewWidth = 0
    private var levelViewHeigth = 0
    private val paint: Paint
    private val levelTips = "请参考水平线拍摄"

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The size is read again on every draw, so the grid follows any relayout.
        levelViewWidth = measuredWidth
        levelViewHeigth = measuredHeight
        paint.color = Color.WHITE
        paint.strokeMiter = 5f
        // 12sp is converted to pixels with the current display metrics, so the text scales with
        // the user's font size setting.
        paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, context.resources.displayMetrics)
        canvas.drawLine(levelViewWidth / 3f, 0f, levelViewWidth / 3f, levelViewHeigth.toFloat(), paint)
        canvas.drawLine(2f * (levelViewWidth / 3f), 0f, 2f * (levelViewWidth / 3f), levelViewHeigth.toFloat(), paint)
        canvas.drawLine(0f, levelViewHeigth / 3f, levelViewWidth.toFloat(), levelViewHeigth / 3f, paint)
        canvas.drawLine(0f, 2f * (levelViewHeigth / 3f), levelViewWidth.toFloat(), 2f * (levelViewHeigth / 3f), paint)
        val tipsW = paint.measureText(levelTips)
        // For example, a 60px hint in a 300px wide view starts at x 120. The y value is the
        // baseline, so the glyphs sit just above the middle.
        canvas.drawText(levelTips, (levelViewWidth - tipsW) / 2f, levelViewHeigth / 2f, paint)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        // The class has only secondary constructors, and this block runs for each of them, so both
        // get a Paint.
        paint = Paint()
    }
}
