/*
 * A popup with delete and export entries, each of which calls a handler set by the owner. Handlers
 * are set through the add methods before the user taps.
 */
package com.velberia.si.view

import android.content.Context
import com.velberia.R
import com.velberia.ciba.base.BasePopupWindow
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.si.databinding.PopSiDetailSettingBinding

class SIDetailSettingPop(mContext: Context) :
    BasePopupWindow<PopSiDetailSettingBinding>(mContext, R.layout.am1, 135) {

    /**
     * A no-op default, so a tap before a handler is set only dismisses the popup.
     */
    private var onDeleteClick: () -> Unit = { }

    /**
     * Replaces any earlier handler; only one is kept.
     */
    fun addOnDeleteClick(click: () -> Unit) {
        onDeleteClick = click
    }

    private var onExportClick: () -> Unit = {  }

    fun addOnExportClick(click: () -> Unit) {
        onExportClick = click
    }

    override fun initView() {
        elevation = 20.0f

        binding.llDelete.setOnClickListener {
            // Whenever CommonUtils.fastClick() returns true the tap is dropped, and neither
            // dismiss nor the handler runs.
            if (CommonUtils.fastClick()) {
                return@setOnClickListener
            }
            // Delete dismisses before calling its handler, while export below calls its handler
            // first and then dismisses.
            dismiss()
            onDeleteClick()
        }
        binding.llExport.setOnClickListener {
            if (CommonUtils.fastClick()) {
                return@setOnClickListener
            }
            onExportClick()
            dismiss()
        }
    }
}
