/*
 * Shows an editor prefilled with text from the launching intent, shows the source text behind a
 * rounded label, and submits the edited text through DailyWriteViewModel. Clicking commit only
 * starts the request. The result arrives later through the commitInfo LiveData. On success the
 * activity returns the text as "contents" with RESULT_OK and finishes. On failure it shows a toast
 * and stays open. Both the title-bar back button and system back go through checkIfInEdit, so a
 * non-empty editor asks for confirmation before leaving. Analytics events are logged when the
 * screen shows, when commit is clicked and when a commit succeeds.
 */
package com.velberia.write

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.velberia.R
import com.velberia.ciba.base.BaseActivity
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.PixelUtils
import com.velberia.ciba.ui.library.theme.widget.dialog.DialogA04
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.write.databinding.ActivityWriteEditLayoutBinding
import com.velberia.write.widget.SourceRoundSpan

class DailyWriteEditActivity : BaseActivity() {

    private lateinit var viewModel: DailyWriteViewModel

    lateinit var binding: ActivityWriteEditLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras fall back to empty strings, and transId falls back to -1. That -1 is
        // passed unchanged into both the page_id event parameter and commitWriteInfo.
        val source = intent.getStringExtra("source") ?: ""
        val contents = intent.getStringExtra("contents") ?: ""
        val transId = intent.getIntExtra("transId", -1)

        EventParcel.newBuilder().apply {
            eventName("newwriting_edit_show")
            eventType(EventType.GENERAL)
            eventParam("page_id", transId.toString())
        }.build().run { KsoStatic.onEvent(this) }

        // The ViewModel is scoped to this activity through the factory, so it outlives
        // configuration changes while the activity stays in use.
        viewModel = ViewModelProvider(this, WriteViewModelFactory())[DailyWriteViewModel::class.java]
        binding = ActivityWriteEditLayoutBinding.inflate(LayoutInflater.from(this)).also {
            setContentView(it.root)  //安卓用来绑定视图和xml
        }

        // This follows the same rule as onBackPressed: non-empty text opens the confirm dialog,
        // and empty text exits at once.
        binding.writeEditTitleBar.setOnBackClickListener {//返回
            if (checkIfInEdit()) {
                showHintDialog()
            }else {
            finish()
        }
        }

        binding.etWriteEdit.run {// 写作编辑框
            // The cursor goes to the end of the prefilled text, so 12 characters of contents put
            // the selection at 12.
            setText(contents)
            setSelection(contents.length)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Commit stays enabled only while the editor holds at least one character.
                    binding.btnWriteEditCommit.isEnabled = !s.isNullOrEmpty()
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            // 限制可输入的字符
            keyListener = object : DigitsKeyListener() {
                // DigitsKeyListener filters typed and pasted input down to this character set, so
                // any other character is dropped.
                override fun getAcceptedChars(): CharArray {
                    return " abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ`¬!\"£\$%^*()~=#{}[];':,./?/*-_+&0123456789@".toCharArray()
                }

                override fun getInputType(): Int {
                    return InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
            }
        }

        // 设置原文
        SpannableStringBuilder().apply {
            append("原文")
            // The span covers indices 0 to 2, which are exactly the two label characters appended
            // just before. The exclusive flags stop it from growing over the source text appended
            // next.
            setSpan(
                SourceRoundSpan(
                    this@DailyWriteEditActivity, ContextCompat.getColor(
                        this@DailyWriteEditActivity,
                        R.color.d_
                    ), PixelUtils.dip2px(this@DailyWriteEditActivity, 3f)
                ), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            append(source)
        }.also {
            binding.tvWriteEditSource.text = it
        }

        binding.btnWriteEditCommit.run {//提交
            // The initial state comes from contents because setText ran before the watcher was
            // added, so the watcher never saw the prefilled text.
            isEnabled = contents.isNotEmpty()
            setOnClickListener {
                // The outcome is handled only by the commitInfo observer below.
                viewModel.commitWriteInfo(transId, binding.etWriteEdit.text.toString())

                EventParcel.newBuilder().apply {//提交后post
                    eventName("newwriting_edit_click")
                    eventType(EventType.GENERAL)
                }.build().run { KsoStatic.onEvent(this) }

            }
        }

        // With the activity as lifecycle owner, results are delivered only while it is started.
        viewModel.commitInfo.observe(this) {
            if (it) {//提交成功
                EventParcel.newBuilder().apply {//提交后post
                    eventName("newwriting_submit_show")
                    eventType(EventType.GENERAL)
                }.build().run { KsoStatic.onEvent(this) }

                Toast.makeText(applicationContext, "提交成功", Toast.LENGTH_SHORT).show()
                val intent = Intent()
                // The returned text is read from the editor at the moment of success, not at click
                // time.
                intent.putExtra(
                    "contents",
                    binding.etWriteEdit.text.toString()
                )
                setResult(RESULT_OK, intent)

                finish() //这个是回退的方法
            } else {
                Toast.makeText(applicationContext, "提交失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onBackPressed() {
        if (checkIfInEdit()) {
            showHintDialog()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Cancel does nothing, so the dialog just closes and the editor keeps its text. Exit finishes
     * without setResult, so the caller gets the default canceled result.
     */
    private fun showHintDialog() {//提示
        val dialog = DialogA04(
            "友情提示",
            "退出后内容将会清空",
            "取消",
            {
            },
            "退出",
            {
                finish()
            }
        )
        dialog.show(supportFragmentManager, "write-hint")
    }

    private fun checkIfInEdit(): Boolean {
        // A null or empty text both count as not editing, and only non-empty text returns true.
        return binding.etWriteEdit.text?.isEmpty() == false
    }
}
