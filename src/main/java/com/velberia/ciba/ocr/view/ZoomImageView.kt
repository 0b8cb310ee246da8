package com.velberia.ciba.ocr.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view that fits its bitmap in the view and lets it be zoomed with two fingers (1x to 4x),
 * moved with one, and zoomed in or back with a double tap. A single tap reports the view
 * coordinates and the matching bitmap coordinates. A [SyncListener] hears every gesture, so a
 * second view (the translated image) can follow this one.
 */
class ZoomImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * The scale, translate and double-tap calls carry steps for the follower to replay through the
     * matching apply...Sync method. onMatrixSync carries a copy of the whole zoom-and-pan matrix.
     */
    interface SyncListener {
        fun onScaleSync(scaleFactor: Float, focusX: Float, focusY: Float)
        fun onTranslateSync(translationX: Float, translationY: Float)
        fun onDoubleTapSync(scale: Float, focusX: Float, focusY: Float)
        fun onMatrixSync(matrix: Matrix)
    }

    /**
     * baseMatrix fits the bitmap to the view, suppMatrix holds the user's zoom and pan in view
     * pixels, and drawMatrix is base followed by supp, which is the matrix that is drawn.
     */
    private val baseMatrix = Matrix()
    private val suppMatrix = Matrix()
    private val drawMatrix = Matrix()
    private val rect = RectF()
    private var onTabListener: ((Float, Float, Float, Float) -> Unit)? = null
    private var syncListener: SyncListener? = null
    private var disallowParentIntercept = false

    private val scaleDetector =
        ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                // The step is clamped so the total zoom stays within 1x to 4x.
                val factor = limitFactor(detector.scaleFactor)
                suppMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
                applyMatrix()
                syncListener?.onScaleSync(factor, detector.focusX, detector.focusY)
                return true
            }
        })

    private val gestureDetector =
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                // The distances are the last position minus the new one, so they are negated to
                // move the image with the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY)
                applyMatrix()
                syncListener?.onTranslateSync(-distanceX, -distanceY)
                return true
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                // With no tap listener the tap is still consumed.
                val listener = onTabListener ?: return true
                val point = floatArrayOf(e.x, e.y)
                val inverse = Matrix()
                // If drawMatrix cannot be inverted, for example at zero scale, the view
                // coordinates are passed on unchanged as bitmap coordinates.
                if (drawMatrix.invert(inverse)) {
                    inverse.mapPoints(point)
                }
                listener(e.x, e.y, point[0], point[1])
                return true
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                // Any zoom above 1x goes back to the fit. Otherwise the image zooms to 2x at the
                // tap point.
                val target = if (scale > 1f) 1f else DOUBLE_TAP_SCALE
                zoomTo(target, e.x, e.y)
                syncListener?.onDoubleTapSync(target, e.x, e.y)
                return true
            }
        })

    init {
        // Without MATRIX scale type the view ignores imageMatrix.
        super.setScaleType(ScaleType.MATRIX)
    }

    /** Taps report (view x, view y, bitmap x, bitmap y). */
    fun setOnTabListener(listener: (Float, Float, Float, Float) -> Unit) {
        onTabListener = listener
    }

    fun setSyncListener(listener: SyncListener?) {
        syncListener = listener
    }

    /** With true, a scrolling parent does not take the gestures that start on this view. */
    fun setDisallowParentIntercept(disallow: Boolean) {
        disallowParentIntercept = disallow
    }

    /** The zoom on top of the fitted image; 1 when not zoomed. */
    val scale: Float
        get() {
            // Only X is read. postScale always scales both axes by the same factor, so X stands
            // for both.
            val values = FloatArray(9)
            suppMatrix.getValues(values)
            return values[Matrix.MSCALE_X]
        }

    /** True while the image is zoomed in beyond its fitted size. */
    fun isZoomed(): Boolean = scale > 1f

    /** Moves the image by (dx, dy) view pixels, kept within the view as for a finger move. */
    fun translateImage(dx: Float, dy: Float) {
        suppMatrix.postTranslate(dx, dy)
        applyMatrix()
    }

    override fun setImageBitmap(bm: Bitmap?) {
        // The reset comes before the new bitmap is set, so the new image starts fitted with no
        // zoom.
        suppMatrix.reset()
        super.setImageBitmap(bm)
        updateBaseMatrix()
    }

    /** Sets a new image of the same size while keeping the current zoom and position. */
    fun setImageBitmapNoReset(bm: Bitmap?) {
        super.setImageBitmap(bm)
        updateBaseMatrix()
    }

    fun applyScaleSync(scaleFactor: Float, focusX: Float, focusY: Float) {
        val factor = limitFactor(scaleFactor)
        suppMatrix.postScale(factor, factor, focusX, focusY)
        applyMatrix()
    }

    fun applyTranslateSync(translationX: Float, translationY: Float) {
        suppMatrix.postTranslate(translationX, translationY)
        applyMatrix()
    }

    fun applyDoubleTapSync(scale: Float, focusX: Float, focusY: Float) {
        zoomTo(scale, focusX, focusY)
    }

    fun applyMatrixSync(matrix: Matrix) {
        suppMatrix.set(matrix)
        applyMatrix()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateBaseMatrix()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The request is made only on ACTION_DOWN and holds for the rest of that gesture.
        if (disallowParentIntercept && event.actionMasked == MotionEvent.ACTION_DOWN) {
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        scaleDetector.onTouchEvent(event)
        // While a pinch is in progress, scroll and tap events are not handled, so two fingers do
        // not also pan.
        if (!scaleDetector.isInProgress) {
            gestureDetector.onTouchEvent(event)
        }
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            // At the end of a gesture the follower takes this view's exact matrix, so rounding in
            // the step-by-step sync does not add up.
            syncListener?.onMatrixSync(Matrix(suppMatrix))
        }
        // The view always claims the event, so it receives the rest of the gesture.
        return true
    }

    private fun limitFactor(factor: Float): Float {
        val current = scale
        val target = current * factor
        return when {
            // If the current zoom is 3 and the factor is 2, the target of 6 is too high, so the
            // method returns 4/3.
            target > MAX_SCALE -> MAX_SCALE / current
            // If the current zoom is 1.5 and the factor is 0.5, the target of 0.75 is too low, so
            // the method returns 1/1.5, about 0.667.
            target < 1f -> 1f / current
            else -> factor
        }
    }

    private fun zoomTo(target: Float, focusX: Float, focusY: Float) {
        if (target <= 1f) {
            // The reset clears the pan as well as the zoom.
            suppMatrix.reset()
        } else {
            // This turns the target zoom into a step. From 1x to 2x the step is 2/1 = 2.
            val factor = target / scale
            suppMatrix.postScale(factor, factor, focusX, focusY)
        }
        applyMatrix()
    }

    private fun updateBaseMatrix() {
        val d = drawable
        baseMatrix.reset()
        // Until the view has a size and the drawable has a positive intrinsic size, baseMatrix
        // stays the identity.
        if (d != null && width > 0 && height > 0 && d.intrinsicWidth > 0 && d.intrinsicHeight > 0) {
            val src = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
            val dst = RectF(0f, 0f, width.toFloat(), height.toFloat())
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER)
        }
        applyMatrix()
    }

    /**
     * Keeps the zoomed image covering the view where it can: no empty border on a side while the
     * image is larger than the view in that direction, centred while it is smaller.
     */
    private fun applyMatrix() {
        val d = drawable
        drawMatrix.set(baseMatrix)
        drawMatrix.postConcat(suppMatrix)
        if (d != null) {
            rect.set(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
            drawMatrix.mapRect(rect)
            val dx = when {
                // With a view 1000 wide and an image 800 wide whose left edge is at 50, dx is 100
                // - 50 = 50, which centres the image with its left edge at 100.
                rect.width() <= width -> (width - rect.width()) / 2 - rect.left
                rect.left > 0 -> -rect.left
                rect.right < width -> width - rect.right
                else -> 0f
            }
            val dy = when {
                rect.height() <= height -> (height - rect.height()) / 2 - rect.top
                rect.top > 0 -> -rect.top
                rect.bottom < height -> height - rect.bottom
                else -> 0f
            }
            // The correction is stored in suppMatrix so it lasts, and drawMatrix is then rebuilt
            // from it.
            suppMatrix.postTranslate(dx, dy)
            drawMatrix.set(baseMatrix)
            drawMatrix.postConcat(suppMatrix)
        }
        // With no drawable, drawMatrix is base then supp with no correction.
        imageMatrix = drawMatrix
    }

    companion object {
        private const val MAX_SCALE = 4f
        private const val DOUBLE_TAP_SCALE = 2f
    }
}
