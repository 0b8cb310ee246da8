package com.velberia.ciba.ocr.view

import android.graphics.Bitmap
import android.view.ViewGroup
import com.velberia.R
import com.velberia.ciba.base.BaseDialogFragment
import com.velberia.ciba.ocr.databinding.DialogOcrFeedbackBinding
import com.velberia.ciba.ocr.utils.OcrHttpHelper

/**
 * Bottom sheet for reporting a wrong photo translation: shows the original and the translated
 * picture, takes a short description and sends all three with the language pair. The outcome
 * message goes to the callback set with addFeedBackCb.
 */
class OcrFeedbackDialog(
    private val oriBitmap: Bitmap?,
    private val aiBitmap: Bitmap?,
    private val fromLan: String,
    private val toLan: String
) : BaseDialogFragment<DialogOcrFeedbackBinding>() {

    /**
     * The default does nothing, so the outcome message is dropped if no callback is set.
     */
    private var feedBackCb: (String) -> Unit = {}

    override val layoutResourceId: Int get() = R.layout.dialog_ocr_feedback
    override val layoutWidthDp: Int get() = ViewGroup.LayoutParams.MATCH_PARENT
    override val layoutHeightDp: Int get() = ViewGroup.LayoutParams.WRAP_CONTENT
    override val isGravityBottom: Boolean get() = true

    fun addFeedBackCb(cb: (String) -> Unit) {
        feedBackCb = cb
    }

    override fun initializeViews() {
        binding.ivClose.setOnClickListener { dismiss() }
        // A missing picture leaves that image view as the layout defines it.
        oriBitmap?.let { binding.ivOri.setImageBitmap(it) }
        aiBitmap?.let { binding.ivTrans.setImageBitmap(it) }
        binding.tvSubmit.setOnClickListener {
            val ori = oriBitmap
            val target = aiBitmap
            // Without both pictures there is nothing to compare, so nothing is sent.
            if (ori == null || target == null) {
                feedBackCb("反馈失败，请稍后再试")
                dismiss()
                return@setOnClickListener
            }
            // The description is trimmed and may be empty.
            OcrHttpHelper.getInstance().postOcrFeedBack(
                ori, target, binding.etContent.text.toString().trim(), fromLan, toLan
            ) { isSuc ->
                feedBackCb(if (isSuc) "反馈成功，小词会尽快修改的~" else "反馈失败，请稍后再试")
            }
            // Dismissed at once. The result comes later through feedBackCb, after the dialog is
            // gone, so the callback must not use this dialog's views.
            dismiss()
        }
    }
}
