package com.velberia.ai.aiParaphrase

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves space below every row of a vertical list, the last one included.
 */
class SpacingItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // space is in pixels; left, top and right keep the zero RecyclerView passes in.
        outRect.bottom = space
    }
}
