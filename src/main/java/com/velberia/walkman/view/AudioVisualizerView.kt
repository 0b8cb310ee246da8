/*
 * Draws rounded bars whose heights follow phase-shifted sine waves while in the PLAYING state.
 * startPlayback creates an endless ValueAnimator. Every update advances the shared phase,
 * recomputes the heights from the current view height and invalidates. onDraw lays the bars across
 * the full width. Detaching cancels the animator, and reattaching restarts it only if playback had
 * been started.
 */
package com.velberia.walkman.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.velberia.R
import kotlin.math.PI
import kotlin.math.sin

class AudioVisualizerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    enum class PlaybackState {
        PLAYING,
        STOPPED
    }

    private val paint = Paint().apply {
        color = context.resources.getColor(R.color.cq)
        style = Paint.Style.FILL
    }

    /**
     * The bar count comes from this array's size; both the phase offsets and the horizontal layout
     * derive from it.
     */
    private var columnHeights = FloatArray(3)
    private var phase = 0f
    /**
     * Measured in pixels, this keeps every bar at least this tall even at the sine trough.
     */
    private val minHeight = 10f
    private var animator: ValueAnimator? = null

    var playbackState: PlaybackState = PlaybackState.STOPPED
        private set

    fun startPlayback() {
        // Prevents a second animator from replacing the one that is already running.
        if (playbackState == PlaybackState.PLAYING) return

        playbackState = PlaybackState.PLAYING

        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            // The animated value itself is unused; each update adds 0.1 to the phase, so the speed
            // follows the frame rate rather than this duration.
            duration = 10000
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {

                phase += 0.1f

                updateColumnHeights()
                invalidate()
            }
        }
        animator?.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // After the cancel in onDetachedFromWindow, isStarted is false, so this resumes the same
        // animator with its phase kept.
        if (playbackState == PlaybackState.PLAYING && animator?.isStarted == false) {
            animator?.start()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    private fun updateColumnHeights() {
        for (i in columnHeights.indices) {
            // Bars are offset by a third of a cycle; with phase 0, bar 1 has angle 2π/3, sine ≈
            // 0.866 and factor ≈ 0.933.
            val angle = 2 * PI * i / columnHeights.size + phase
            val heightFactor = (1 + sin(angle)) / 2
            // For height 100 and factor 0.5, the bar is 10 + 90 × 0.5 = 55 pixels tall.
            columnHeights[i] = minHeight + (height - minHeight) * heightFactor.toFloat()

        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The total gap space is two fifths of the width; at width 500 the margin is 200 and each
        // bar is 100 wide, so the bars start at 0, 200 and 400.
        val margin = width * (columnHeights.size - 1) * 1f / 5

        val columnWidth = (width - margin) / columnHeights.size.toFloat()

        // Half the bar width makes the top and bottom ends fully rounded.
        val radius = columnWidth / 2f
        for (i in columnHeights.indices) {
            // Each gap is an equal share of the margin, which sets the spacing between columns.
            val left = (i * (columnWidth + margin / (columnHeights.size - 1).coerceAtLeast(1)))
            val top = height - columnHeights[i]
            val right = left + columnWidth
            val bottom = height.toFloat()

            val rect = RectF(left, top, right, bottom)
            canvas.drawRoundRect(rect, radius, radius, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }
}
