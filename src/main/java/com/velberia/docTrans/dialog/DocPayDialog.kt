/*
 * Shows a bottom-anchored payment sheet with the document price, a close button, a pay button and
 * a row that opens a pay explanation. The price survives re-creation through the fragment
 * arguments, but the pay listener must be set again through setClickPayListener after each
 * creation.
 */
package com.velberia.docTrans.dialog

import android.os.Bundle
import android.view.ViewGroup
import com.velberia.R
import com.velberia.ciba.base.BaseDialogFragment
import com.velberia.docTrans.databinding.DialogPayBinding

class DocPayDialog(docPrice:Float = 0f) : BaseDialogFragment<DialogPayBinding>() {

    init {
        // Kept in the arguments, which the system gives back when it re-creates the dialog through
        // the no-argument constructor; the pay listener is not kept then.
        arguments = Bundle().apply { putFloat("docPrice", docPrice) }
    }

    /**
     * Read from the arguments on each access, so a re-created dialog still shows the price; for
     * example 9.9f is shown as "9.9".
     */
    private val docPrice: Float get() = requireArguments().getFloat("docPrice")

    override val layoutResourceId = R.layout.ql
    /**
     * Defaults to a no-op, so pressing pay without a listener only closes the dialog.
     */
    private var payCallBack: (() -> Unit) = { }
    override val layoutWidthDp: Int get() = ViewGroup.LayoutParams.MATCH_PARENT

    override val layoutHeightDp: Int get() = ViewGroup.LayoutParams.WRAP_CONTENT

    override val isGravityBottom: Boolean get() = true

    override fun customAni(): Int = 1

    override fun initializeViews() {
        binding.ivClose.setOnClickListener { dismiss() }
        binding.tvPrice.text = "$docPrice"
        binding.btPay.setOnClickListener {
            // The listener runs before the dismissal, while the dialog is still attached.
            payCallBack.invoke()
            dismiss()
        }
        binding.llPayWay.setOnClickListener {
            // Opened through the parent fragment manager so the explanation appears as its own
            // dialog alongside this one.
            DocPayExplainDialog().show(parentFragmentManager, "DocPayExplainDialog")
        }
    }

    fun setClickPayListener(block:()->Unit){
        payCallBack = block
    }

}
