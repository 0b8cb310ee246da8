/*
 * Binds each AudioVadVoBean row into a top and a bottom text view, filling them from its text and
 * out fields according to a display type and a font size setting. Rows are recycled, so every
 * branch that shows the bottom view sets its top margin again, and every branch sets both views'
 * visibility.
 */
package com.velberia.si.view

import android.util.TypedValue
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.velberia.R
import com.velberia.ciba.base.adapter.BaseAdapter
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.si.databinding.ItemSiTextMergeBinding
import com.velberia.si.model.AudioVadVoBean

class SITextMergeAdapter(
  private var type: Int,
  private val isFloatingWindow: Boolean = false
) :
  BaseAdapter<AudioVadVoBean, ItemSiTextMergeBinding>() {

  private val dp4 = CommonUtils.dp2px(4).toInt()

  /**
   * Only stores the value. Rows already on screen keep their layout until the adapter is
   * refreshed.
   */
  public fun setType(type: Int) {
    this.type = type
  }

  override fun getLayoutRes(viewType: Int): Int {
    return R.layout.a9x
  }

  override fun bind(position: Int, binding: ItemSiTextMergeBinding, item: AudioVadVoBean) {
    if (isFloatingWindow) {
      // The flag is fixed per adapter, so every row in a floating-window adapter gets white text.
      binding.tvTop.setTextColor(0xffffffff.toInt())
      binding.tvBottom.setTextColor(0xffffffff.toInt())
    }

    // Size setting 1 gives 19sp, and any other value gives 16sp.
    val size = if (mFontSize == 1) 19f else 16f
    binding.tvTop.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    binding.tvBottom.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)

    when (type) {
      // 原文译文分开
      0 -> {
        binding.tvTop.isVisible = true
        binding.tvBottom.isVisible = true
        binding.tvTop.text = item.text
        binding.tvBottom.text = item.out
        (binding.tvBottom.layoutParams as ViewGroup.MarginLayoutParams).apply {
          topMargin = dp4
          binding.tvBottom.layoutParams = this
        }
      }
      // 仅原文,仅译文
      1, 2 -> {
        binding.tvTop.isVisible = false
        binding.tvBottom.isVisible = true
        // Type 1 shows text and type 2 shows out, both in the bottom view with no gap above it.
        binding.tvBottom.text = if (type == 1) item.text else item.out
        (binding.tvBottom.layoutParams as ViewGroup.MarginLayoutParams).apply {
          topMargin = 0
          binding.tvBottom.layoutParams = this
        }
      }
      // Type 3 hides the bottom view, so its margin is left as it was.
      3 -> {
        binding.tvTop.isVisible = true
        binding.tvBottom.isVisible = false
        binding.tvTop.text = item.text
      }
      else -> {
        binding.tvTop.isVisible = true
        binding.tvBottom.isVisible = true
        binding.tvTop.text = item.text
        binding.tvBottom.text = item.out
        (binding.tvBottom.layoutParams as ViewGroup.MarginLayoutParams).apply {
          topMargin = dp4
          binding.tvBottom.layoutParams = this
        }
      }
    }
  }

  private var mFontSize = 0

  fun setFontSize(size: Int) {
    mFontSize = size
    notifyDataSetChanged()
  }
}
