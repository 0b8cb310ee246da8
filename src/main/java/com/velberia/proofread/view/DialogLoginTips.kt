/*
 * A DialogFragment shows a dimmed, full-width, centered prompt with a login button, a proofread
 * button and a "no show" checkbox. Callers open it through show(fragmentManager, block). The
 * proofread button runs that block and the login button calls BaseUtils.doLogin. Both buttons then
 * close the dialog through the overridden dismiss, which writes the checkbox state to the
 * "DialogLoginTips_show" boolean preference.
 */
package com.velberia.proofread.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.SharedPreferencesHelper
import com.velberia.proofread.databinding.DialogLoginTipsBinding

class DialogLoginTips : DialogFragment() {

    private lateinit var binding: DialogLoginTipsBinding

    /**
     * Set only by show(); if it was never set, as after the dialog is recreated, the proofread
     * button only dismisses.
     */
    private lateinit var proofreadBlock: () -> Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogLoginTipsBinding.inflate(layoutInflater, container, false)
        // Tapping anywhere on the row toggles the checkbox, not just the box itself.
        binding.layoutNoShow.setOnClickListener {
            binding.cbNoShow.isChecked = !binding.cbNoShow.isChecked
        }
        binding.btnLogin.setOnClickListener {
            BaseUtils.doLogin(context)
            dismiss()
        }

        binding.btnProofread.setOnClickListener {
            if (::proofreadBlock.isInitialized) proofreadBlock.invoke()
            dismiss()
        }
        return binding.root
    }

    /**
     * super.show only commits a fragment transaction, so the view and its click listeners are
     * created later. This means the block assigned after the call is already in place before any
     * button can be tapped.
     */
    fun show(fragmentManager: FragmentManager, block: () -> Unit) {
        super.show(fragmentManager, "")
        proofreadBlock = block
    }

    /**
     * The window attributes are set here because the dialog's window exists by onStart. The
     * transparent background leaves only the inflated layout visible, and outside taps do not
     * close the dialog.
     */
    override fun onStart() {
        super.onStart()
        val win: Window? = dialog?.window
        val params: WindowManager.LayoutParams? = win?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.gravity = Gravity.CENTER
        params?.dimAmount = 0.6f
        win?.attributes = params
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun dismiss() {
        super.dismiss()
        // This runs after super.dismiss and records whether cbNoShow was checked at that moment,
        // whichever button led here.
        SharedPreferencesHelper.setBoolean(context, "DialogLoginTips_show", binding.cbNoShow.isChecked)
    }
}
