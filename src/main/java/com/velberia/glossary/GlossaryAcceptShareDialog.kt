/*
 * Resolves a glossary share code through GlossaryShareViewModel and hands the chosen book name and
 * URL to a listener. The confirm button runs whatever Runnable confirmAction holds. That starts as
 * a code lookup; each lookup result in dictInfo then reaches afterGetDictInfo, which switches the
 * result panel and the next step. The next step is either adding the book at once or, on a name
 * clash, validating a new name. A code passed in the arguments is looked up at once and, if it
 * resolves without a clash, added with no further tap.
 */
package com.velberia.glossary

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.velberia.R
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.databinding.DialogGlossaryAcceptShareLayoutBinding
import com.velberia.glossary.model.GlossaryShareInfo
import com.velberia.glossary.viewmodel.GlossaryShareViewModel
import com.velberia.sqlite.DBManage
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GlossaryAcceptShareDialog : Hilt_GlossaryAcceptShareDialog() {
    /**
     * Assigned in onCreateView, so it may only be touched from onViewCreated onward.
     */
    lateinit var binding: DialogGlossaryAcceptShareLayoutBinding

    /**
     * Receives the final name and URL; while null, an accepted book is dismissed without being
     * reported anywhere.
     */
    private var onShareGlossaryListener: OnShareGlossaryListener? = null
    fun setOnShareGlossaryListener(onShareGlossaryListener: OnShareGlossaryListener?) {
        this.onShareGlossaryListener = onShareGlossaryListener
    }

    /**
     * Step run by the confirm button. It starts as getCodeAction and is replaced by
     * doAfterConflict or doAfterComplete, so one button means lookup, rename check or add
     * depending on the last valid result.
     */
    private var confirmAction: Runnable? = null

    /**
     * 合法分享码 点击确定后 填写生词本名
     */
    private var mBookName: String? = null
    /**
     * Filled only from a valid lookup result and passed to the listener unchanged.
     */
    private var mBookUrl: String? = null
    private val viewModel by viewModels<GlossaryShareViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.he)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogGlossaryAcceptShareLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val code = arguments?.getString("code")
        // Decides whether a successful, clash-free lookup is accepted automatically; an empty
        // string counts as not filled.
        val isCodeFilled = !code.isNullOrEmpty()
        confirmAction = getCodeAction
        binding.btnGlossaryAcceptCodeConfirm.setOnClickListener { v: View? -> confirmAction?.run() }
        binding.btnGlossaryAcceptCodeCancel.setOnClickListener { v: View? -> dismiss() }

        viewModel.dictInfo.observe(viewLifecycleOwner) {
            afterGetDictInfo(it, isCodeFilled)
        }

        binding.glossaryShareCodeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
            // Editing the code drops the error colour that afterGetDictInfo applies to a rejected
            // code.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.glossaryShareCodeInput.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.de
                    )
                )
            }
        })
        // Only null skips this block: an empty code still triggers a lookup with empty input, but
        // since isCodeFilled is false the user must confirm any result by hand.
        if (code != null) {
            binding.glossaryShareCodeInput.setText(code)
            binding.glossaryShareCodeInput.setSelection(code.length)
            binding.btnGlossaryAcceptCodeConfirm.performClick()
        }
        binding.etGlossaryConflictInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val len = s?.length ?: 0
                // Shows the typed length against 20, for example "7/20".
                binding.tvGlossaryConflictLimit.text = "$len/20"
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * An invalid result only shows its error and recolours the input, leaving confirmAction as the
     * lookup so the user can retry. A valid one stores the URL and shows either the conflict panel
     * or the completed panel.
     */
    private fun afterGetDictInfo(dictInfo: GlossaryShareInfo, needClearView: Boolean) {
        binding.tvGlossaryShareCodeError.visibility =
            if (dictInfo.isValid) View.INVISIBLE else View.VISIBLE
        if (!dictInfo.isValid) {
            binding.tvGlossaryShareCodeError.text = dictInfo.errorMessage
        }
        if (dictInfo.isValid) {
            binding.glossaryShareCodeInput.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.de
                )
            )
        } else {
            binding.glossaryShareCodeInput.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.cu
                )
            )
        }
        if (dictInfo.isValid) {
            mBookUrl = dictInfo.bookUrl
            binding.tvGlossaryShareTitle.text = "收到的生词本"
            binding.llGlossaryAcceptShareResultNormal.visibility = View.GONE
            // 重名则让输入一个新名字之前无法添加
            binding.llGlossaryAcceptShareResultConflict.visibility =
                if (dictInfo.isBookExist) View.VISIBLE else View.GONE
            binding.llGlossaryAcceptShareResultComplete.visibility =
                if (dictInfo.isBookExist) View.GONE else View.VISIBLE
            if (dictInfo.isBookExist) {
                doAfterConflict(dictInfo.bookName)
            } else {
                doAfterComplete(dictInfo.bookName)
                // Second simulated click: confirmAction is now addBookAction, so a code supplied
                // by the caller ends in an immediate add.
                if (needClearView) {
                    binding.btnGlossaryAcceptCodeConfirm.performClick()
                }
            }
        }
    }

    private val getCodeAction: Runnable = Runnable {
        val input = binding.glossaryShareCodeInput.text.toString()
        viewModel.getDictByCode(input)
    }
    /**
     * Checks run in order and stop at the first failure, each shown both inline and as a toast:
     * blank after trimming, characters outside checkString, then a name clash.
     */
    private val checkBookNameAction: Runnable = Runnable {
        val input = binding.etGlossaryConflictInput.text.toString()
        if (TextUtils.isEmpty(input.trim { it <= ' ' })) {
            binding.tvGlossaryConflictError.setText(R.string.a5m)
            KToast.show(context, R.string.a5m)
        } else if (!checkString(input)) {
            binding.tvGlossaryConflictError.setText(R.string.a5t)
            KToast.show(context, R.string.a5t)
        } else if (DBManage.getInstance(context).isHaveNewwordBookByName(input)
            || input == requireContext().getString(R.string.v6)
        ) {
            binding.tvGlossaryConflictError.setText(R.string.a8i)
            KToast.show(context, R.string.a8i)
        } else {
            mBookName = input
            addBookAction.run()
        }
    }

    /**
     * The dialog is dismissed before the listener is told; missing name or URL become empty
     * strings. The lambda reads mBookName when run, so the name set by checkBookNameAction or
     * doAfterComplete is the one sent.
     */
    private val addBookAction: Runnable = Runnable {
        dismiss()
        onShareGlossaryListener?.onReceived(mBookName ?: "", mBookUrl ?: "")
    }

    /**
     * Accepts a string only if it has at least one character and every character is an ASCII
     * letter, a digit, a character in the 4E00–9FA5 CJK range, or the trailing punctuation in the
     * class.
     */
    private fun checkString(id: String): Boolean {
        return id.matches("^[A-Za-z0-9\\u4E00-\\u9FA5-_]+$".toRegex())
    }

    /**
     * Pre-fills the clashing name in error colour so the user edits it; confirm now validates the
     * edited name before adding.
     */
    private fun doAfterConflict(bookName: String?) {
        confirmAction = checkBookNameAction
        binding.etGlossaryConflictInput.setText(bookName)
        binding.etGlossaryConflictInput.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.cu
            )
        )
        binding.tvGlossaryConflictError.visibility = View.VISIBLE
        binding.tvGlossaryConflictError.text = "名称重复，请先修改名称后才可添加"
    }

    /**
     * No clash: the received name is kept as is and confirm adds it directly.
     */
    private fun doAfterComplete(bookName: String) {
        mBookName = bookName
        confirmAction = addBookAction
        binding.tvGlossaryShareBookName.text = bookName
    }

    /**
     * Window settings are applied here because the dialog window exists by this point: full width,
     * centred, 0.6 dim, transparent background, and touches outside do not cancel.
     */
    override fun onStart() {
        super.onStart()
        val dialog: Dialog = dialog ?: return
        val window: Window = dialog.window!!
        val windowParams = window.attributes
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        windowParams.gravity = Gravity.CENTER
        windowParams.dimAmount = 0.6f
        window.attributes = windowParams
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        }
    }


}
