/*
 * Shows a dialog that requests a share code from the view model for the book passed in the
 * arguments, draws upload progress on a ring and then lets the user copy the code or retry after a
 * failure. Three LiveData observers drive the UI. The code observer switches to the finished state
 * and stores the code for the copy button, the progress observer fills the ring, and the error
 * observer shows the retry button. loadShareCode runs once when the view is created and again on
 * each retry.
 */
package com.velberia.glossary

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.velberia.R
import com.velberia.databinding.DialogGlossaryShareLayoutBinding
import com.velberia.glossary.viewmodel.GlossaryShareViewModel
import com.velberia.util.file.ClipBoardUtils
import dagger.hilt.android.AndroidEntryPoint

/**
 * Description: 生词本分享码分享弹框
 */
@AndroidEntryPoint
class GlossaryShareDialog : Hilt_GlossaryShareDialog() {

    private val viewModel: GlossaryShareViewModel by viewModels()

    private lateinit var binding: DialogGlossaryShareLayoutBinding

    private var shareGuideIsShow = false

    /**
     * Stays null until the code observer fires; the confirm button copies whatever this holds at
     * click time.
     */
    private var shareCode: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogGlossaryShareLayoutBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.glossaryShareProgress.needDrawProgressText = false
        binding.glossaryShareProgress.setRingWidth(resources.getDimensionPixelOffset(R.dimen.tg))

        binding.btnGlossaryShareCancel.setOnClickListener {
            dismiss()
        }

        // The confirm button only becomes visible and enabled after a code arrives, so a normal
        // click copies a real code.
        binding.btnGlossaryShareConfirm.setOnClickListener {
            ClipBoardUtils.copyText2ClipBoard(context, "glossary-share", shareCode)
            Toast.makeText(requireContext().applicationContext, "复制成功", Toast.LENGTH_SHORT).show()
            dismiss()
        }

        // Resets the title and status to the loading text and requests again. The button disables
        // itself so it can't be pressed twice; only the error observer enables it again.
        binding.btnGlossaryShareRetry.setOnClickListener {
            binding.tvGlossaryShareStatus.text = "分享码生成中"
            binding.tvGlossaryShareTitle.text = "分享这本生词本"
            binding.tvGlossaryShareStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.de))
            loadShareCode()
            binding.btnGlossaryShareRetry.isEnabled = false
        }

        // Started before the observers attach; LiveData hands a newly attached observer its latest
        // value, so a result that is already set is still shown.
        loadShareCode()

        viewModel.code.observe(viewLifecycleOwner) {
            binding.glossaryShareUploadLoading.visibility = View.GONE
            binding.btnGlossaryShareRetry.visibility = View.GONE

            binding.glossaryShareUploadFinish.visibility = View.VISIBLE
            binding.tvGlossaryShareCode.text = it
            binding.btnGlossaryShareConfirm.isEnabled = true
            binding.btnGlossaryShareConfirm.visibility = View.VISIBLE
            binding.tvGlossaryShareStatus.text = "分享码生成中.."
            shareCode = it
        }

        viewModel.progress.observe(viewLifecycleOwner) {
            // The value is treated as a fraction: multiplied by 100 and truncated, so 0.375
            // becomes 37.
            binding.glossaryShareProgress.setProgress((it * 100).toInt())
        }

        // On failure, the confirm button is hidden, retry is shown and enabled, the ring is reset
        // to 0 and the status is recoloured.
        viewModel.error.observe(viewLifecycleOwner) {
            binding.btnGlossaryShareRetry.visibility = View.VISIBLE
            binding.btnGlossaryShareRetry.isEnabled = true
            binding.btnGlossaryShareConfirm.visibility = View.GONE
            binding.tvGlossaryShareStatus.text = "分享码生成失败，请重新尝试"
            binding.tvGlossaryShareTitle.text = "分享码生成失败"
            binding.glossaryShareProgress.setProgress(0)
            binding.tvGlossaryShareStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.cu))
        }

        binding.btnGlossaryShareGuide.setOnClickListener {
            // Toggles the guide panel. The arrow turns to 180° when open and 360° when closed,
            // which looks the same as 0°.
            shareGuideIsShow = !shareGuideIsShow
            binding.glossaryShareGuideParent.visibility = if (shareGuideIsShow) View.VISIBLE else View.GONE
            if (shareGuideIsShow) {
                binding.ivGlossaryShareGuideArrow.rotation = 180f
            }else {
                binding.ivGlossaryShareGuideArrow.rotation = 360f
            }
        }

    }

    private fun loadShareCode() {
        // A missing arguments bundle gives an empty name and id -1. If the bundle exists but has
        // no "bookId", getInt returns 0 instead.
        val book = arguments?.getString("bookName") ?: ""
        val id = arguments?.getInt("bookId") ?: -1
        viewModel.getShareCode(book, id)
    }

    override fun onStart() {
        super.onStart()
        // If no dialog exists, the window setup is skipped.
        val dialog = dialog ?: return
        dialog.window!!.let {
            val params = it.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.CENTER
            params.dimAmount = 0.6f
            it.attributes = params
        }
        dialog.setCanceledOnTouchOutside(false)
        // A transparent window background leaves only the layout's own background visible.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

}
