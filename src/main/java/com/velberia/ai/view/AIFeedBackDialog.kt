/*
 * Collects user feedback in a bottom dialog. One of five tag views must be selected and the text
 * field must hold non-blank text. Then OK sends the id, the selected tag's text, the entered text
 * and the channel through AIHttpHelper.postAIRefine. clickTag keeps a single selection in
 * preTextView by restyling the new view and the previous one. After sending, the OK callback runs
 * and the dialog dismisses.
 */
package com.velberia.ai.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.velberia.R
import com.velberia.ai.AIHttpHelper
import com.velberia.ai.databinding.DialogAiFeedbackBinding
import com.velberia.ciba.base.BaseDialogFragment
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.ui.library.toast.KToast

class AIFeedBackDialog(mContext: Context? = null, id: String = "", channel: Int = 0) :
    BaseDialogFragment<DialogAiFeedbackBinding>() {

    init {
        // Id and channel are kept in the arguments, which the system gives back when it re-creates
        // the dialog through the no-argument constructor; the context is the host's, and the OK
        // callback is not kept.
        arguments = Bundle().apply {
            putString("id", id)
            putInt("channel", channel)
        }
    }

    /**
     * These getters need the dialog to be attached and its arguments set. They read the values
     * stored in init, with an empty id and channel 0 as defaults.
     */
    private val mContext: Context get() = requireContext()
    private val id: String get() = requireArguments().getString("id", "")
    private val channel: Int get() = requireArguments().getInt("channel")

    override val layoutResourceId = R.layout.p4
    private var preTextView: TextView? = null
    private var clickOKCallback: () -> Unit = {}

    override val layoutWidthDp: Int get() {
        return -1
    }

    override val layoutHeightDp: Int get() {
        return -2
    }

    override val isGravityBottom: Boolean get() {
        return true
    }

    override fun initializeViews() {
        // Back presses and outside touches cannot close the dialog, so the close icon and OK are
        // the only ways out.
        setCancelable(false)
        binding.etContent.requestFocus()
        binding.ivClose.setOnClickListener { dismiss() }
        val listener = View.OnClickListener {
            if (it is TextView) clickTag(it)
        }
        binding.tv1.setOnClickListener(listener)
        binding.tv2.setOnClickListener(listener)
        binding.tv3.setOnClickListener(listener)
        binding.tv4.setOnClickListener(listener)
        binding.tv5.setOnClickListener(listener)
        binding.btOK.setOnClickListener {
            if (CommonUtils.fastClick()) {
                return@setOnClickListener
            }
            if (preTextView == null) {
                KToast.show(mContext, "请选择一个反馈类型~")
                return@setOnClickListener
            }
            // The trim only serves this blank check; the untrimmed text is what gets sent.
            if (binding.etContent.text.toString().trim().isEmpty()) {
                KToast.show(mContext, "请描述您的问题~")
                return@setOnClickListener
            }
            AIHttpHelper.getInstance().postAIRefine(id, preTextView!!.text.toString(), binding.etContent.text.toString(), channel)
            // No result from the request is checked here before the callback runs and the dialog
            // closes.
            clickOKCallback.invoke()
            dismiss()
        }
    }

    private fun clickTag(textView: TextView) {
        // Selection is compared by text, not by view, so tapping the selected tag again keeps its
        // style and returns.
        if ((preTextView != null) && (preTextView!!.text.toString() == textView.text.toString())) {
            return
        }
        //设置选中样式
        textView.setBackgroundResource(R.drawable.rs)
        textView.setTextColor(mContext.resources.getColor(R.color.cq))
        //设置之前选中的样式
        preTextView?.setBackgroundResource(R.drawable.rt)
        preTextView?.setTextColor(mContext.resources.getColor(R.color.de))
        //更新选中样式view
        preTextView = textView
    }

    fun setOnClickOK(callback: () -> Unit) {
        clickOKCallback = callback
    }
}
