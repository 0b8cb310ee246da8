/*
 * Adds vertical gaps under RecyclerView items and can paint a divider in each gap. getItemOffsets
 * reserves verticalSpacing plus dividerHeight pixels below every item, including the last one.
 * onDraw fills the top dividerHeight of that gap, so a spacing of 8 and a height of 1 give a 9px
 * gap with a 1px line at its top.
 */
package com.velberia.si.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SIVerticalItemDecoration(
  private val verticalSpacing: Int,
  private val context: Context? = null,
  private val dividerColor: Int? = null,
  private val leftMargin: Int = 0,
  private val rightMargin: Int = 0,
  private val dividerHeight: Int = 0
) : RecyclerView.ItemDecoration() {

  private val paint = Paint().apply {
    isAntiAlias = true
    style = Paint.Style.FILL
    // An explicit dividerColor wins, then a color resource read through context, then gray.
    color = dividerColor ?: (context?.resources?.getColor(2131099811) ?: Color.GRAY)
  }

  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    outRect.bottom = verticalSpacing + dividerHeight
    outRect.top = 0
  }

  override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    super.onDraw(c, parent, state)
    if (dividerHeight <= 0) return

    val childCount = parent.childCount
    val left = parent.paddingLeft + leftMargin
    val right = parent.width - parent.paddingRight - rightMargin

    // Skips drawing when padding and margins leave no width for the line.
    if (left >= right) return

    for (i in 0 until childCount) {
      val child = parent.getChildAt(i)
      val params = child.layoutParams as? RecyclerView.LayoutParams ?: continue

      val top = child.bottom + params.bottomMargin
      val bottom = top + dividerHeight

      c.drawRect(
        left.toFloat(),
        top.toFloat(),
        right.toFloat(),
        bottom.toFloat(),
        paint
      )
    }
  }
}
