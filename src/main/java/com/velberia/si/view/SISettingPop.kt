/*
 * Popup with two toggle pairs and a feedback row. Font size is saved under si_font_size, and
 * caption mode is saved under si_text_mode, the key the settings dialog also uses for type 2.
 * initView first marks the stored choices. After that, each tap saves the new value, updates which
 * of the pair is selected and then calls the matching callback.
 */
package com.velberia.si.view

import android.content.Context
import android.os.Bundle
import com.velberia.R
import com.velberia.ciba.base.BasePopupWindow
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.RouterUtils
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.si.databinding.PopSiSettingBinding

class SISettingPop(
  private val mContext: Context,
) : BasePopupWindow<PopSiSettingBinding>(mContext, R.layout.am2, 290) {

  /**
   * Starts as a no-op, so taps before addOnFontClick still save and redraw. Each add call replaces
   * the previous callback.
   */
  private var onFontClick: (Int) -> Unit = {}

  fun addOnFontClick(click: (Int) -> Unit) {
    this.onFontClick = click
  }

  private var onModeClick: (Int) -> Unit = {}

  fun addOnModeClick(click: (Int) -> Unit) {
    this.onModeClick = click
  }

  override fun initView() {
    setElevation(20f)

    refreshTvFont(SpUtils.getValue("si_font_size", 0))
    binding.tvFontSystem.setOnClickListener {
      val value = 0
      SpUtils.putValue("si_font_size", value)
      refreshTvFont(value)
      onFontClick(value)
    }
    binding.tvFontBig.setOnClickListener {
      val value = 1
      SpUtils.putValue("si_font_size", value)
      refreshTvFont(value)
      onFontClick(value)
    }

    refreshTvMode(SpUtils.getValue("si_text_mode", 0))
    binding.tvModeMerge.setOnClickListener {
      val value = 0
      SpUtils.putValue("si_text_mode", value)
      refreshTvMode(value)
      onModeClick(value)
    }
    binding.tvModeSplit.setOnClickListener {
      val value = 1
      SpUtils.putValue("si_text_mode", value)
      refreshTvMode(value)
      onModeClick(value)
    }

    binding.rlFeedBack.setOnClickListener {
      // When fastClick returns true, the tap is dropped without routing or dismissing.
      if (CommonUtils.fastClick()) {
        return@setOnClickListener
      }
      val bundle = Bundle()
      // 取业务模块id
      bundle.putInt("feedback_module_id", 14)
      RouterUtils.route(mContext, "/feedback/commit", bundle)
      dismiss()
    }
  }

  private fun refreshTvFont(type: Int) {
    binding.tvFontSystem.isSelected = type == 0
    binding.tvFontBig.isSelected = type == 1
  }

  private fun refreshTvMode(type: Int) {
    binding.tvModeMerge.isSelected = type == 0
    binding.tvModeSplit.isSelected = type == 1
  }
}
