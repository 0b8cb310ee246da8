/*
 * Shows a bottom-anchored explanation sheet that has no state of its own and offers two ways out.
 */
package com.velberia.docTrans.dialog

import android.view.ViewGroup
import com.velberia.R
import com.velberia.ciba.base.BaseDialogFragment
import com.velberia.docTrans.databinding.DialogPayExplainBinding

class DocPayExplainDialog() : BaseDialogFragment<DialogPayExplainBinding>() {

    override val layoutResourceId: Int = R.layout.qm

    override val layoutWidthDp: Int get() = ViewGroup.LayoutParams.MATCH_PARENT

    override val layoutHeightDp: Int get() = ViewGroup.LayoutParams.WRAP_CONTENT

    override val isGravityBottom: Boolean get() = true

    override fun customAni(): Int = 1

    /**
     * Both the close icon and the confirm button simply dismiss the sheet.
     */
    override fun initializeViews() {
        binding.ivClose.setOnClickListener { dismiss() }
        binding.btConfirm.setOnClickListener { dismiss() }
    }

}
