/*
 * Draws a circular progress ring by painting a full track circle in one color and then an arc over
 * it in a second color. The arc starts at the top and sweeps clockwise in proportion to progress.
 * Setting progress stores the value, recomputes the sweep angle and calls invalidate, so the next
 * onDraw paints the new arc.
 */
package com.velberia.docTrans.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.FloatRange
import com.velberia.R
import com.velberia.ciba.base.utils.PixelUtils

class ProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {


    private val maxProgress = 1f
    /**
     * 270 degrees in Canvas arc coordinates is the top of the circle, so progress starts at twelve
     * o'clock.
     */
    private val mStart = 270f
    private var mEnd = 0f

    private var mRingWidth = 60

    private val mPaint: Paint


    init {
        mPaint = Paint()

        // The stroke is 4dp wide, converted to pixels for this device's density.
        mRingWidth = PixelUtils.dpToPx(4f,context)
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        drawArc(canvas)
    }

    private fun drawArc(canvas: Canvas) {
        //圆形矩形的位置 mRingWidth / 2 是矩形内边缘 - 线宽的一半（画笔线在边缘两边）
        mPaint.isAntiAlias = true
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = mRingWidth.toFloat()
        mPaint.color = context.resources.getColor(R.color.d1)

        mPaint.strokeJoin = Paint.Join.ROUND
        mPaint.strokeCap = Paint.Cap.ROUND

        // The bounds are inset by half the stroke on each side because a stroke is centred on its
        // path; without the inset, the outer half of the ring would be clipped at the view's
        // edges.
        val f = RectF(
            (mRingWidth / 2).toFloat(), (mRingWidth / 2).toFloat(),
            ((width) - ((mRingWidth + 1) / 2)).toFloat(), ((height) - ((mRingWidth + 1) / 2)).toFloat()
        )

        //底层圈
        canvas.drawArc(f, mStart, 360f, false, mPaint)

        //圆形进度
        mPaint.color = context.resources.getColor(R.color.cq)
        canvas.drawArc(f, mStart, mEnd, false, mPaint)

    }

    @FloatRange(from = 0.0, to = 1.0)
    var progress: Float = 0f
        set(progress) {
        field = progress
        if (progress < 0 || progress > maxProgress) {
        }

        // The sweep angle is the fraction of a full turn; for example, progress 0.25 gives 0.25 /
        // 1 * 360 = 90 degrees.
        mEnd = (progress / maxProgress * 360)
        invalidate()
    }

}
