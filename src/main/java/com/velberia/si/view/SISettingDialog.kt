/*
 * Shows a bottom-anchored list dialog for one of six settings chosen by type, and each setting has
 * its own SpUtils key. The type picks the option list when the dialog is created. initializeViews
 * reads the stored value to mark the current choice, then builds one row per option with 1dp
 * dividers between them. Tapping a row saves that option's value under the type's key, passes the
 * option's label to the listener and dismisses. Any type outside 0 to 5 gives an empty list, an
 * empty title and no selection.
 */
package com.velberia.si.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.velberia.R
import com.velberia.ciba.base.BaseDialogFragment
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.si.databinding.DialogSiSettingBinding
import com.velberia.si.databinding.ItemSiDialogSettingBinding

class SISettingDialog(
  private val type: Int
) : BaseDialogFragment<DialogSiSettingBinding>() {
  // Used when the system re-creates the dialog, which then starts with no options and no listener.
  constructor() : this(-1)

  /**
   * Each setOnItemSelectedListener call replaces the earlier one. It must be set before a row is
   * tapped, or the tap saves without notifying anyone.
   */
  private var onItemSelectedListener: ((String) -> Unit)? = null
  /**
   * Holds the stored option value. This works as a list position because every list in
   * createOptions numbers its values 0, 1, 2 in order. A value of -1 leaves every row unmarked.
   */
  private var selectedIndex: Int = -1
  private var options = createOptions(type)

  public fun setOnItemSelectedListener(listener: (String) -> Unit) {
    onItemSelectedListener = listener
  }

  override fun initializeViews() {
    binding.ivClose.setOnClickListener { dismiss() }
    // The pair's first element is the stored value. For example, if si_float_transparency was
    // never written it reads as 2, so the third row of type 5 is marked.
    getDefaultSelectedIndex(type, options).also {
      selectedIndex = it.first
    }
    setupOptions()
  }

  private fun setupOptions() {
    // Clears earlier rows so that a rebuild does not append a second copy of every option.
    binding.llContent.removeAllViews()

    binding.tvTitle.text = getTitle(type)

    for ((index, item) in options.withIndex()) {
      val itemBinding = DataBindingUtil.inflate<ItemSiDialogSettingBinding>(
        LayoutInflater.from(requireContext()), R.layout.a9u, binding.llContent, false
      )

      itemBinding.isSelected = index == selectedIndex

      itemBinding.tvText.text = item.second
      itemBinding.root.setOnClickListener {
        refreshSelectedIndex(index, item)
        dismiss()
      }
      binding.llContent.addView(itemBinding.root)

      // Divider between items, none after the last one
      if (index != options.size - 1) {
        val divider = View(requireContext()).apply {
          layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            CommonUtils.dp2px(1).toInt()
          ).apply {
            setMargins(CommonUtils.dp2px(16).toInt(), 0, CommonUtils.dp2px(16).toInt(), 0)
          }
          setBackgroundColor(requireContext().resources.getColor(2131099811))
        }
        binding.llContent.addView(divider)
      }
    }

  }

  private fun refreshSelectedIndex(
    index: Int,
    item: Pair<Int, String>,
  ) {
    selectedIndex = index
    when (type) {
      0 -> {
        SpUtils.putValue("si_lan", item.first)
      }

      1 -> {
        SpUtils.putValue("si_source", item.first)
      }

      2 -> {
        SpUtils.putValue("si_text_mode", item.first)
      }

      3 -> {
        SpUtils.putValue("si_text_content", item.first)
      }

      4 -> {
        SpUtils.putValue("si_float_size", item.first)
      }

      5 -> {
        SpUtils.putValue("si_float_transparency", item.first)
      }
    }
    // The listener gets the row's label, not the stored value, and runs only after the value has
    // been saved.
    onItemSelectedListener?.invoke(item.second)
  }

  override val layoutResourceId: Int get() {
    return R.layout.r1
  }

  override val isGravityBottom: Boolean get() {
    return true
  }

  override val layoutWidthDp: Int get() {
    return ViewGroup.LayoutParams.MATCH_PARENT
  }

  override val layoutHeightDp: Int get() {
    return ViewGroup.LayoutParams.WRAP_CONTENT
  }

  companion object {
    fun createOptions(type: Int): List<Pair<Int, String>> {
      return when (type) {
        0 -> listOf(0 to "英→中", 1 to "中→英")
        1 -> listOf(0 to "麦克风", 1 to "系统声音")
        2 -> listOf(0 to "原文译文合并", 1 to "原文译文分开")
        3 -> listOf(0 to "双语对照", 1 to "仅原文", 2 to "仅译文")
        4 -> listOf(0 to "标准", 1 to "较大", 2 to "较小")
        5 -> listOf(0 to "40%", 1 to "60%", 2 to "80%")
        else -> emptyList()
      }
    }

    fun getDefaultSelectedIndex(type: Int, options: List<Pair<Int, String>>): Pair<Int, String> {
      val selectedIndex = when (type) {
        0 -> SpUtils.getValue("si_lan", 0)
        1 -> SpUtils.getValue("si_source", 0)
        2 -> SpUtils.getValue("si_text_mode", 0)
        3 -> SpUtils.getValue("si_text_content", 0)
        4 -> SpUtils.getValue("si_float_size", 0)
        5 -> SpUtils.getValue("si_float_transparency", 2)
        else -> -1
      }

      // A stored value with no matching option, such as 2 for type 0, falls through the loop to
      // the same -1 result.
      if (selectedIndex == -1) {
        return -1 to ""
      }
      options.forEach {
        if (it.first == selectedIndex) {
          return it
        }
      }
      return -1 to ""
    }

    fun getTitle(type: Int): String {
      return when (type) {
        0 -> "翻译语言"
        1 -> "声音源"
        2 -> "字幕显示方式"
        3 -> "字幕展示内容"
        4 -> "浮窗大小"
        5 -> "浮窗不透明度"
        else -> ""
      }
    }
  }
}
