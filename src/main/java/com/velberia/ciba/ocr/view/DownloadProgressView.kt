/*
 * Draws a ring progress indicator: a full background circle in one color, with an arc in a second
 * color on top of it that sweeps clockwise from the top. setProgress clamps the value, turns it
 * into a sweep angle in mEnd and calls invalidate. onDraw then redraws both arcs with the one
 * shared Paint.
 */
package com.velberia.ciba.ocr.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.velberia.ciba.base.utils.PixelUtils
import com.velberia.ciba.ocr.R

class DownloadProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    companion object {
        private const val FULL_ANGLE = 360
    }

    private var progress = 0f

    private val maxProgress = 1.0f

    //起始角度 以时钟12点方向  -90 为起始位置
    private val mStart = 270f
    /**
     * The sweep angle in degrees, from 0 to 360, derived from progress in setProgress.
     */
    private var mEnd = 0f

    private var mRingWidth = 30
    private val mPaint = Paint()

    init {
        // The stroke width in pixels comes from 8dp, so the starting value of 30 is always
        // replaced here.
        mRingWidth = PixelUtils.dpToPx(8f, context)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawArc(canvas)
    }

    private fun drawArc(canvas: Canvas) {
        // 背景圆
        mPaint.isAntiAlias = true
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = mRingWidth.toFloat()
        mPaint.color = context.resources.getColor(R.color.color_19)
        mPaint.strokeJoin = Paint.Join.ROUND
        mPaint.strokeCap = Paint.Cap.ROUND
        // The stroke is centered on the path, so the oval is inset by half the stroke on each side
        // to keep the ring inside the view. For example, an 8px stroke in a 100px view gives
        // bounds from 4 to 96.
        val rectF = RectF(
            (mRingWidth / 2).toFloat(), (mRingWidth / 2).toFloat(),
            (width - (mRingWidth + 1) / 2).toFloat(), (height - (mRingWidth + 1) / 2).toFloat()
        )
        canvas.drawArc(rectF, mStart, FULL_ANGLE.toFloat(), false, mPaint)
        // 进度
        mPaint.color = context.resources.getColor(R.color.color_11)
        // The progress arc shares the same start angle, so a progress of 0.25 sweeps 90 degrees
        // clockwise from the top.
        canvas.drawArc(rectF, mStart, mEnd, false, mPaint)
    }

    fun setProgress(progress: Float) {
        this.progress = progress
        // Out-of-range values are clamped to the range 0 to 1. For example, 1.5 becomes 1.0 and
        // gives a full 360 degree sweep.
        if (progress < 0) {
            this.progress = 0f
        } else if (progress > maxProgress) {
            this.progress = maxProgress
        }
        mEnd = this.progress / maxProgress * FULL_ANGLE
        invalidate()
    }

}
