package com.velberia.ai.aiSearch

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts space only between the cells of a grid: between the columns and between the rows, none
 * at the outer edges. Every column keeps the same width.
 */
class MiddleSpacingItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        // Without a GridLayoutManager there is one column, and only rows are spaced.
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        // Assumes every item takes one cell.
        val column = position % spanCount
        // E.g. space 30, 3 columns: left/right are 0/20, 10/10, 20/0, so every gap is 30 and every
        // cell loses 20.
        outRect.left = column * space / spanCount
        outRect.right = space - (column + 1) * space / spanCount
        // The first row gets no top space.
        outRect.top = if (position >= spanCount) space else 0
    }
}
