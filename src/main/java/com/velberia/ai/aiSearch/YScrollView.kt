/*
 * ScrollView that stops intercepting a move once its horizontal travel from the down point exceeds
 * its vertical travel. Sideways swipes are left to child views, while vertical drags still scroll.
 */
package com.velberia.ai.aiSearch

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class YScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    private var mDownX = 0f
    private var mDownY = 0f

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                mDownX = ev.x
                mDownY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = Math.abs(ev.x - mDownX)
                val dy = Math.abs(ev.y - mDownY)
                // Down at (0,0) then a move to (30,10): dx 30 > dy 10, so the child keeps the
                // gesture; at (10,30) the ScrollView's own logic decides.
                if (dx > dy) return false
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
