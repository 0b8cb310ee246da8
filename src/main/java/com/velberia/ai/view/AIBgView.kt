/*
 * Custom view that draws a rounded rectangle. It fills the rectangle with a vertical gradient and
 * outlines it with a 1dp stroke that has its own vertical gradient. The init block reads the top
 * fill color from the XML attributes. onSizeChanged then builds both gradients and the shared path
 * for the current size. onDraw only paints that path twice, first the fill and then the border.
 */
package com.velberia.ai.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.velberia.R
import com.velberia.ciba.base.utils.CommonUtils

class AIBgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {


    private val backgroundPaint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    private val borderPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = CommonUtils.dp2px(context, 1).toFloat()
        isAntiAlias = true
    }

    /**
     * Assigned in init. The bgColor array reads it later.
     */
    private var topBgColor = 0

    private val borderPath = Path()



    /**
     * Built lazily on first access, which is in onSizeChanged after init has run. This way it
     * picks up the attribute color rather than the initial 0.
     */
    private val bgColor : IntArray by lazy {
        intArrayOf(topBgColor,context.resources.getColor(R.color.a5))
    }

    private val strokeColor : IntArray by lazy {
        intArrayOf(context.resources.getColor(R.color.ad),context.resources.getColor(R.color.ab))
    }


    private val cornerRadius: Float = CommonUtils.dp2px(context, 8).toFloat()

    /**
     * Only the index 2 attribute takes effect; the gradients use fixed resource colors instead.
     */
    init {
        val a = context.obtainStyledAttributes(
            attrs, intArrayOf(
                R.attr.ag,
                R.attr.ah,
                R.attr.ai,
                R.attr.aj
            )
        )
        topBgColor =
            a.getColor(2, context.resources.getColor(R.color.a7))

        a.recycle()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Both gradients are rebuilt on every size change, so they always span exactly from y = 0
        // to the view's current height.
        backgroundPaint.shader =
            LinearGradient(0f, 0f, 0f, height.toFloat(), bgColor, null, Shader.TileMode.CLAMP)
        borderPaint.shader =
            LinearGradient(0f, 0f, 0f, height.toFloat(), strokeColor, null, Shader.TileMode.CLAMP)

        // The path is inset so the stroke stays inside the view. The corner radius is reduced by
        // the same half width. For example, with a 2px stroke the rectangle runs from 1 to w - 2
        // and from 1 to h - 2, with a radius of cornerRadius - 1.
        val halfStrokeWidth = borderPaint.strokeWidth / 2
        borderPath.reset()
        borderPath.addRoundRect(
            halfStrokeWidth,
            halfStrokeWidth,
            w - 2 * halfStrokeWidth,
            h - 2 * halfStrokeWidth,
            cornerRadius - halfStrokeWidth,
            cornerRadius - halfStrokeWidth,
            Path.Direction.CW
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Fill first and border second, on the same path, so the stroke is painted over the edge
        // of the fill.
        canvas.drawPath(borderPath, backgroundPaint)
        canvas.drawPath(borderPath, borderPaint)
    }
}
