/*
 * Draws five white bars centred in the view that rise and fall as a travelling sine wave while the
 * view is visible and attached. A ValueAnimator sweeps a phase from 0 to 2π each second,
 * recomputes the bar heights from it and invalidates, and onDraw turns each height's distance from
 * the middle line into a bar symmetric about that line. The attach, visibility and detach
 * callbacks start and stop the animator, and the isAnimating flag keeps at most one animator
 * running.
 */
package com.velberia.si.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.abs
import kotlin.math.sin

/**
 * 音频波形动画视图
 * 显示5个白色列，呈现声音波动效果
 */
class AudioWaveformView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 5个列的Paint
    private val paint: Paint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.FILL
        strokeCap = Paint.Cap.ROUND
    }

    // 5个列的高度（像素）
    private var columnHeights = FloatArray(5) { 0f }

    // 列的宽度（3px）
    private val columnWidth = 3f

    // 列之间的间距
    private val columnSpacing = 4f

    // 动画相关
    private var isAnimating = false
    /**
     * Held so stopAnimation, or a repeated start, can cancel the running animation.
     */
    private var animator: ValueAnimator? = null
    /**
     * Current angle in radians, 0 to 2π, written by the animator and read by updateColumnHeights.
     */
    private var phase = 0f

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 尺寸变化后更新初始波浪
        if (h > 0) {
            // Every height equal to the middle gives each bar zero height, so nothing shows until
            // the first animation update.
            val midHeight = h / 2f
            columnHeights[0] = midHeight
            columnHeights[1] = midHeight
            columnHeights[2] = midHeight
            columnHeights[3] = midHeight
            columnHeights[4] = midHeight
        }
    }

    /**
     * 开始动画
     */
    fun startAnimation() {
        // Stops repeated calls from attach and visibility changes from creating a second animator.
        if (isAnimating) return

        isAnimating = true
        animator?.cancel()

        // 创建循环动画
        animator = ValueAnimator.ofFloat(0f, 2 * Math.PI.toFloat()).apply {
            // One full sine cycle per second, repeated until cancelled.
            duration = 1000 // 总动画时长
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()

            addUpdateListener { animation ->
                phase = animation.animatedValue as Float
                updateColumnHeights()
                invalidate() // 触发重绘
            }

            start()
        }
    }

    /**
     * 停止动画
     */
    fun stopAnimation() {
        if (!isAnimating) return

        isAnimating = false
        animator?.cancel()
        // Dropped so the next startAnimation builds a fresh animator.
        animator = null

        // 停止时保持最后状态，不重置高度
        invalidate() // 触发重绘
    }

    /**
     * 更新列高度（动画核心逻辑）
     */
    private fun updateColumnHeights() {
        // Before layout the height is zero, and there is nothing to size the bars against.
        if (height == 0) return

        val midHeight = height / 2f
        val maxAmplitude = height.toFloat() / 2f // 放大高度波动
        val minHeight = height.toFloat() / 6f // 设置最小高度

        // 使用正弦函数创建波浪效果
        val amplitude = (maxAmplitude - minHeight) / 2f
        // For height 60: mid is 30, maxAmplitude 30, minHeight 10, amplitude 10 and baseHeight 50,
        // so heights swing between 40 and 60.
        val baseHeight = midHeight + (maxAmplitude + minHeight) / 2f

        // 每个列有相位差
        columnHeights[0] = baseHeight + amplitude * kotlin.math.sin(phase)
        // Offsets of π/2.5 (72°) spread the five bars evenly over one full cycle, so the wave
        // appears to travel across them.
        columnHeights[1] = baseHeight + amplitude * kotlin.math.sin(phase + Math.PI.toFloat() / 2.5f)
        columnHeights[2] = baseHeight + amplitude * kotlin.math.sin(phase + Math.PI.toFloat() * 2f / 2.5f)
        columnHeights[3] = baseHeight + amplitude * kotlin.math.sin(phase + Math.PI.toFloat() * 3f / 2.5f)
        columnHeights[4] = baseHeight + amplitude * kotlin.math.sin(phase + Math.PI.toFloat() * 4f / 2.5f)

        // 确保高度在合理范围内
        for (i in columnHeights.indices) {
            // Keeps each height within half the view height of the middle. With the numbers above
            // (40 to 60 against 0 to 60) it never changes a value.
            columnHeights[i] = (columnHeights[i] - midHeight).coerceIn(-maxAmplitude, maxAmplitude) + midHeight
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val width = width
        val height = height
        val midHeight = height / 2f

        // Also skips drawing before the view has been laid out.
        if (width == 0 || height == 0) return

        // 计算总宽度
        val totalWidth = columnWidth * 5 + columnSpacing * 4
        // 计算起始x坐标，使图标居中
        val startX = (width - totalWidth) / 2f

        // 绘制5个以中线为轴上下对称的列
        for (i in columnHeights.indices) {
            // The bars span 3·5 + 4·4 = 31 px, and startX centres that span, so in a view 100 px
            // wide the first bar starts at x = 34.5.
            val x = startX + i * (columnWidth + columnSpacing)
            val columnHeight = columnHeights[i]

            // 列的半高为该列高度与中线的距离
            val heightOffset = abs(columnHeight - midHeight)
            // With height 60 and a height value of 40 to 60, the offset is 10 to 30, so bars run
            // from 20 px tall to the full 60 px.
            val top = (midHeight - heightOffset).coerceAtLeast(0f)
            val bottom = (midHeight + heightOffset).coerceAtMost(height.toFloat())
            canvas.drawRect(
                x,
                top,
                x + columnWidth,
                bottom,
                paint
            )
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 可见时自动开始动画
         if (visibility == VISIBLE) {
             startAnimation()
         }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        // The visibility passed here belongs to changedView, which may be an ancestor, so hiding a
        // parent also stops the animation.
        if (visibility == VISIBLE && !isAnimating) {
            startAnimation()
        } else if (visibility != VISIBLE && isAnimating) {
            stopAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the animator so its update listener no longer invalidates a detached view.
        stopAnimation()
    }
}
