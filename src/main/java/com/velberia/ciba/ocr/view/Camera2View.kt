/*
 * A TextureView that stores a requested width and height ratio and, when measured, takes the full
 * size that each measure spec gives.
 */
package com.velberia.ciba.ocr.view

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import android.view.View

class Camera2View @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : TextureView(context, attrs, defStyleAttr, defStyleRes) {

    private var mRatioWidth = 0
    private var mRatioHeight = 0

    /**
     * 绘制窗口长宽
     * @param width Relative horizontal size
     * @param height Relative vertical size
     */
    fun setAspectRatio(width: Int, height: Int) {
        // Zero is allowed for either side. A negative value throws IllegalArgumentException before
        // any field changes.
        require(width >= 0 && height >= 0) { "Size cannot be negative." }
        mRatioWidth = width
        mRatioHeight = height
        // The layout request is posted to the view's handler, so it runs later on that handler's
        // message queue rather than inside this call.
        handler.post {
            requestLayout()
        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // This replaces the size computed by super with the raw size of each spec, so a width spec
        // of AT_MOST 1080 measures as 1080.
        setMeasuredDimension(
            View.MeasureSpec.getSize(widthMeasureSpec),
            View.MeasureSpec.getSize(heightMeasureSpec)
        )
    }
}
