/*
 * A dialog fragment that collects an email in two stages. In the edit stage, the user types into
 * an editable field, and the next button is enabled only while that field has text. In the confirm
 * stage, the trimmed email appears as read-only text with reset and commit buttons. isEditStatus
 * records which stage is shown and decides whether closing asks for confirmation. Commit passes
 * the trimmed field text to the registered callback.
 */
package com.velberia.comui.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.velberia.R
import com.velberia.ciba.ui.library.theme.widget.dialog.DialogA02
import com.velberia.databinding.DialogPersonalInfoDownloadLayoutBinding

class PersonInfoDownloadDialog : DialogFragment() {

    /**
     * When this is null, commit clicks do nothing.
     */
    private var onEmailCommitCallback: OnEmailCommitCallback? = null
    fun setEmailCommitCallback(onEmailCommitCallback: OnEmailCommitCallback?) {
        this.onEmailCommitCallback = onEmailCommitCallback
    }

    /**
     * True while the editable field is shown, and false after nextUI switches to the read-only
     * view.
     */
    private var isEditStatus = true

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        // Runs on every edit, including the setText("") in onDismiss, so clearing the field
        // disables next. It checks untrimmed text, so whitespace-only input also enables the
        // button.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            binding.btnPersonInfoDownloadNext.isEnabled = !s.isNullOrEmpty()
        }

        override fun afterTextChanged(s: Editable?) {

        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ii)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with a null parent and attachToRoot false; the window sizing is applied later
        // in onStart.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.qn,
            null,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.etPersonInfoDownloadEmail.addTextChangedListener(textWatcher)
        binding.btnPersonInfoDownloadNext.setOnClickListener {
            val s = binding.etPersonInfoDownloadEmail.text?.trim()?.toString() ?: ""
            nextUI(s)
        }
        binding.btnPersonInfoDownloadReset.setOnClickListener {
            prevUI()
        }
        binding.btnPersonInfoDownloadCommit.setOnClickListener {
            val s = binding.etPersonInfoDownloadEmail.text?.trim()?.toString() ?: ""
            // Reads the field rather than the text view; the field still holds the value because
            // nextUI only hides it. The dialog is not dismissed here.
            onEmailCommitCallback?.onCommit(s)
        }
        binding.btnPersonInfoClose.setOnClickListener {
            // Asks for confirmation only in the edit stage with non-blank trimmed text; otherwise
            // it closes at once.
            if (isEditStatus && hasEmailInput()) {
                DialogA02("是否关闭", "邮箱输入一半了都，是否确认退出", "确定", {
                    dismiss()
                }, "取消", {}).show(parentFragmentManager, "")
            } else dismiss()
        }
    }

    private fun hasEmailInput(): Boolean {
        val s = binding.etPersonInfoDownloadEmail.text?.trim()?.toString()
        return !s.isNullOrEmpty()
    }

    private fun nextUI(email: String) {
        isEditStatus = false
        binding.etPersonInfoDownloadEmail.visibility = View.GONE
        binding.tvPersonInfoDownloadEmail.visibility = View.VISIBLE
        binding.tvPersonInfoDownloadEmail.text = email

        binding.btnPersonInfoDownloadNext.visibility = View.GONE
        binding.btnPersonInfoDownloadReset.visibility = View.VISIBLE
        binding.btnPersonInfoDownloadCommit.visibility = View.VISIBLE
    }

    private fun prevUI() {
        isEditStatus = true
        binding.etPersonInfoDownloadEmail.visibility = View.VISIBLE
        binding.tvPersonInfoDownloadEmail.visibility = View.GONE
        // Only the displayed copy is cleared; the field keeps its text for further editing.
        binding.tvPersonInfoDownloadEmail.text = ""

        binding.btnPersonInfoDownloadNext.visibility = View.VISIBLE
        binding.btnPersonInfoDownloadReset.visibility = View.GONE
        binding.btnPersonInfoDownloadCommit.visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()

        // Set in onStart, once the dialog window exists: full width, centered, with the background
        // dimmed to 0.6.
        dialog?.window?.apply {
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                gravity = Gravity.CENTER
                dimAmount = 0.6f
            }
        }

        // Touches outside the window do not cancel the dialog.
        dialog?.setCanceledOnTouchOutside(false)

        // A transparent window background leaves only the layout's own background visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clearing the field also fires the watcher, which disables next.
        isEditStatus = true
        binding.etPersonInfoDownloadEmail.setText("")
    }

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogPersonalInfoDownloadLayoutBinding
    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the watcher attached in onViewCreated.
        binding.etPersonInfoDownloadEmail.removeTextChangedListener(textWatcher)
    }
}
