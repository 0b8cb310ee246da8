/*
 * Bottom-anchored dialog for choosing search type 0 or 1. On open it marks the type stored under
 * "ai_search_type" in SpUtils. A tap on clNormal or clDeep dismisses the dialog, stores 0 or 1,
 * then passes that value to the callback set through setOnChangeCB. The close icon only dismisses.
 */
package com.velberia.ai.aiSearch

import android.view.ViewGroup
import androidx.core.view.isVisible
import com.velberia.R
import com.velberia.ai.databinding.DialogAiSearchTypeBinding
import com.velberia.ciba.base.BaseDialogFragment
import com.velberia.ciba.base.utils.SpUtils

class ChangeSearchTypeDialog() : BaseDialogFragment<DialogAiSearchTypeBinding>() {
    override val layoutResourceId: Int
        get() = R.layout.p5
    override val layoutWidthDp: Int
        get() = ViewGroup.LayoutParams.MATCH_PARENT
    override val layoutHeightDp: Int
        get() = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * Starts as a no-op, so a tap before setOnChangeCB is called still saves the choice without
     * failing.
     */
    private var onChangeCB: (Int) -> Unit = {}

    override val isGravityBottom get() = true

    override fun initializeViews() {
        // A stored value other than 0 or 1 matches no branch, so both marks keep the visibility
        // set in the layout.
        when(SpUtils.getValue("ai_search_type", 0)) {
            0 -> {
                binding.ivNormal.isVisible = true
                binding.ivDeep.isVisible = false
            }
            1 -> {
                binding.ivNormal.isVisible = false
                binding.ivDeep.isVisible = true
            }
        }
        binding.clNormal.setOnClickListener {
            dismiss()
            // The value is written before the callback runs, so a callback that reads SpUtils
            // already sees the new type.
            SpUtils.putValue("ai_search_type", 0)
            onChangeCB.invoke(0)
        }
        binding.clDeep.setOnClickListener {
            dismiss()
            SpUtils.putValue("ai_search_type", 1)
            onChangeCB.invoke(1)
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    fun setOnChangeCB(cb: (Int) -> Unit) { onChangeCB = cb }
}
