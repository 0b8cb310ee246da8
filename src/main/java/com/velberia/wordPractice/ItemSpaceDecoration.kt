package com.velberia.wordPractice

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps space px around every option of the exam list, so neighbouring options are 2 × space
 * apart in both the one-column and the two-column layout.
 */
class ItemSpaceDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Applies the same inset on all four sides. Outer options sit space from the list edge;
        // inner ones are 2 × space apart.
        outRect.set(space, space, space, space)
    }
}
