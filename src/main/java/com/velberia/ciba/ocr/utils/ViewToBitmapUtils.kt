package com.velberia.ciba.ocr.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup

object ViewToBitmapUtils {

    /**
     * Draws a laid-out view group into a new bitmap of its size. A group that has not been laid
     * out yet is measured at its own layout size first; null when it still has no size.
     */
    fun viewGroupToBitmap(viewGroup: ViewGroup): Bitmap? {
        if (viewGroup.width <= 0 || viewGroup.height <= 0) {
            // UNSPECIFIED lets the group take its content size.
            val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            viewGroup.measure(widthSpec, heightSpec)
            viewGroup.layout(0, 0, viewGroup.measuredWidth, viewGroup.measuredHeight)
        }
        // Still zero after measuring gives null, since createBitmap rejects a zero width or
        // height.
        if (viewGroup.width <= 0 || viewGroup.height <= 0) return null
        val bitmap = Bitmap.createBitmap(viewGroup.width, viewGroup.height, Bitmap.Config.ARGB_8888)
        viewGroup.draw(Canvas(bitmap))
        return bitmap
    }
}
