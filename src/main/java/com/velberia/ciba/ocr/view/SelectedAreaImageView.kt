package com.velberia.ciba.ocr.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Shows a picture fitted in the view and lets the user paint over the words to translate. Each
 * finger stroke is one path; [getBitmap] gives the picture under the painted strokes, cut to
 * their bounds, with everything else white.
 */
class SelectedAreaImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** One finger stroke and the width it was painted with. */
    class StrokePath(val path: Path, val width: Float)

    /** The painted strokes, oldest first. */
    val pathList = ArrayList<StrokePath>()

    private var bitmap: Bitmap? = null
    private var bitmapLeft = 0f
    private var bitmapTop = 0f
    /**
     * Width in pixels; setStrokeWidth only affects strokes started after it.
     */
    private var strokeWidth = 36f
    private var currentPath: Path? = null

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        color = Color.argb(0x80, 0x1E, 0x90, 0xFF)
    }

    fun setStrokeWidth(width: Float) {
        strokeWidth = width
    }

    /** Scales the picture to fit a width x height area, keeping its proportions, and centres it. */
    fun initBitmap(src: Bitmap, width: Int, height: Int) {
        // A zero size is ignored and the previous picture kept.
        if (width <= 0 || height <= 0 || src.width <= 0 || src.height <= 0) return
        // For example, 2000 x 1000 into 1000 x 1000 gives scale 0.5, a 1000 x 500 picture,
        // bitmapLeft 0 and bitmapTop 250.
        val scale = minOf(width.toFloat() / src.width, height.toFloat() / src.height)
        val w = (src.width * scale).toInt().coerceAtLeast(1)
        val h = (src.height * scale).toInt().coerceAtLeast(1)
        bitmap = Bitmap.createScaledBitmap(src, w, h, true)
        bitmapLeft = (width - w) / 2f
        bitmapTop = (height - h) / 2f
        invalidate()
    }

    fun undoDrawing() {
        if (pathList.isNotEmpty()) {
            pathList.removeAt(pathList.size - 1)
            invalidate()
        }
    }

    fun clear() {
        pathList.clear()
        currentPath = null
        invalidate()
    }

    /** Hands the painted part of the picture to callback, or null when nothing is painted. */
    fun getBitmap(callback: (Bitmap?) -> Unit) {
        val src = bitmap
        if (src == null || pathList.isEmpty()) {
            callback(null)
            return
        }
        val bounds = RectF()
        val one = RectF()
        pathList.forEachIndexed { index, stroke ->
            stroke.path.computeBounds(one, true)
            // Path bounds cover only the centre line, so each side grows by half the stroke width.
            one.inset(-stroke.width / 2, -stroke.width / 2)
            // The first stroke sets the bounds so the union does not start from an empty (0,0,0,0)
            // rect.
            if (index == 0) bounds.set(one) else bounds.union(one)
        }
        // Painted strokes are in view coordinates; the picture starts at (bitmapLeft, bitmapTop).
        bounds.offset(-bitmapLeft, -bitmapTop)
        // This also clips the bounds to the picture. Strokes lying wholly outside it give null.
        if (!bounds.intersect(0f, 0f, src.width.toFloat(), src.height.toFloat())) {
            callback(null)
            return
        }
        val mask = Bitmap.createBitmap(src.width, src.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(mask)
        // Copies strokePaint so the round caps and joins match the screen. Opaque black gives the
        // mask full alpha where painted.
        val maskPaint = Paint(strokePaint).apply { color = Color.BLACK }
        canvas.save()
        // Strokes are in view coordinates; shifting the canvas by the picture's offset lands them
        // on the picture.
        canvas.translate(-bitmapLeft, -bitmapTop)
        pathList.forEach { stroke ->
            maskPaint.strokeWidth = stroke.width
            canvas.drawPath(stroke.path, maskPaint)
        }
        canvas.restore()
        // Keeps the picture only where the mask is painted.
        val imagePaint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN) }
        // With SRC_IN, picture pixels are kept only where the mask has alpha; the rest is
        // transparent.
        canvas.drawBitmap(src, 0f, 0f, imagePaint)
        val left = bounds.left.toInt()
        val top = bounds.top.toInt()
        // At least 1 pixel each way, since createBitmap rejects zero.
        val w = (bounds.right.toInt() - left).coerceAtLeast(1)
        val h = (bounds.bottom.toInt() - top).coerceAtLeast(1)
        val result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val out = Canvas(result)
        // The white background shows through wherever the mask left the picture transparent.
        out.drawColor(Color.WHITE)
        // Shifted so the top-left of the bounds lands at 0,0.
        out.drawBitmap(mask, -left.toFloat(), -top.toFloat(), null)
        mask.recycle()
        callback(result)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bitmap?.let { canvas.drawBitmap(it, bitmapLeft, bitmapTop, null) }
        pathList.forEach { stroke ->
            strokePaint.strokeWidth = stroke.width
            canvas.drawPath(stroke.path, strokePaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val path = Path()
                path.moveTo(event.x, event.y)
                currentPath = path
                // The stroke is listed on press so it shows while the finger moves; its width is
                // fixed at that moment.
                pathList.add(StrokePath(path, strokeWidth))
                // Stops the parent from taking over the gesture, for example to scroll.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> currentPath?.lineTo(event.x, event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                currentPath?.lineTo(event.x, event.y)
                currentPath = null
            }
        }
        invalidate()
        // Returning true keeps the rest of the gesture coming to this view.
        return true
    }
}
