package com.velberia.ai.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.velberia.R
import com.velberia.ciba.base.utils.CommonUtils
import kotlin.math.pow
import kotlin.math.sin

class LoadingDotsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    
    private val dotCount = 3
    private var dotRadius = CommonUtils.dp2px(context, 2).toFloat()
    /**
     * Set once from the initial radius, so the gap equals one dot diameter unless setDotSpacing is
     * called. setDotRadius does not change it.
     */
    private var dotSpacing = dotRadius * 2
    private var baseColor = context.resources.getColor(R.color.cq)
    private var animationDuration = 1000L
    
    /**
     * Alpha stays between 50 and 255, so a dot never fully disappears.
     */
    private val minAlpha = 50
    private val maxAlpha = 255
    
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    
    /**
     * Every dot starts at the minimum alpha, so the dots are dim until the first animator update.
     */
    private val dotAlphas = FloatArray(dotCount) { minAlpha.toFloat() }
    
    private var animator: ValueAnimator? = null
    private var animationProgress = 0f
    
    init {
        // 启动动画
        startAnimation()
    }
    
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val dotSize = (dotRadius * 2).toInt()
        // Width is three diameters plus two gaps. With radius r and default spacing 2r that is 6r
        // + 4r = 10r, and the height is 2r. resolveSize then fits these to the parent's measure
        // specs.
        val totalWidth = (dotRadius * 2 * dotCount + dotSpacing * (dotCount - 1)).toInt()
        val totalHeight = dotSize
        
        setMeasuredDimension(
            resolveSize(totalWidth, widthMeasureSpec),
            resolveSize(totalHeight, heightMeasureSpec)
        )
    }
    
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        
        val totalWidth = dotCount * dotRadius * 2 + (dotCount - 1) * dotSpacing
        // Centres the row horizontally. startX is the centre of the first dot, and each next dot
        // is one diameter plus one gap further along.
        val startX = (width - totalWidth) / 2 + dotRadius
        
        for (i in 0 until dotCount) {
            val x = startX + i * (dotRadius * 2 + dotSpacing)
            val y = height / 2f
            
            paint.color = Color.argb(
                dotAlphas[i].toInt(),
                Color.red(baseColor),
                Color.green(baseColor),
                Color.blue(baseColor)
            )
            
            canvas.drawCircle(x, y, dotRadius, paint)
        }
    }
    
    private fun updateDotAlphas(progress: Float) {
        for (i in 0 until dotCount) {
            // Each dot lags the one before it by a quarter cycle. At progress 0.25, dot 0 has
            // phase 0.25 and sin(π/2) = 1, so raw = 1 and alpha = 255. Dot 1 has phase 0, so raw =
            // 0.5, eased = 0.5 and alpha is 152. Dot 2 has phase -0.25, so raw = 0 and alpha = 50.
            val phase = progress - i * 0.25f
            // Kotlin % keeps the sign, so phases stay negative here. Because the sine has a period
            // of 1 in these units, -0.4 gives the same value as 0.6.
            val normalizedPhase = phase % 1.0f
            // 正弦波效果，每个点相位错开
            val rawAlpha = ((sin(normalizedPhase * 2 * Math.PI) + 1) / 2).toFloat()
            // 应用easeInOutCubic缓动函数
            val easedAlpha = applyEasing(rawAlpha)
            dotAlphas[i] = minAlpha + easedAlpha * (maxAlpha - minAlpha)
        }
        invalidate()
    }
    
    /**
     * Maps 0..1 onto 0..1 and flattens near both ends. For example, 0.25 becomes 4·0.25³ = 0.0625,
     * while 0.5 stays 0.5.
     */
    private fun applyEasing(t: Float): Float {
        // easeInOutCubic缓动函数
        return if (t < 0.5f) {
            4 * t * t * t
        } else {
            1 - (-2 * t + 2).toFloat().pow(3) / 2
        }
    }
    
    private fun startAnimation() {
        // Cancels any previous animator so that two animators never drive the same dots.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = animationDuration
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            // This interpolator eases progress itself before the sine and cubic easing are
            // applied, so the wave moves fastest mid-cycle.
            interpolator = AccelerateDecelerateInterpolator()
            
            addUpdateListener { animation ->
                animationProgress = animation.animatedValue as Float
                updateDotAlphas(animationProgress)
            }
        }
        animator?.start()
    }
    
    fun setDotRadius(radius: Float) {
        dotRadius = radius
        // requestLayout is needed because the measured size depends on the radius. invalidate
        // alone would redraw at the old size.
        requestLayout()
        invalidate()
    }
    
    fun setDotSpacing(spacing: Float) {
        dotSpacing = spacing
        requestLayout()
        invalidate()
    }
    
    fun setBaseColor(color: Int) {
        baseColor = color
        invalidate()
    }
    
    fun setAnimationDuration(duration: Long) {
        animationDuration = duration
        // Also applies the new duration to a running animator. If the animator is null, the stored
        // value is used the next time startAnimation runs.
        animator?.duration = duration
    }
    
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The animator started in init is already set on the first attach. This branch only
        // restarts the animation after onDetachedFromWindow has cleared it.
        if (animator == null) {
            startAnimation()
        }
    }
    
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
        animator = null
    }
}
