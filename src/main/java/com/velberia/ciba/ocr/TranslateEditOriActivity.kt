/*
 * Lets the user edit one piece of recognised text and re-translates it on save. startActivity
 * packs the text, language pair and position into an EditOriData carried as a binder in a bundle,
 * and onCreate unpacks it into the edit box and then opens the keyboard. Saving happens from the
 * title-bar button or from the leave dialog. It sends the trimmed text to OcrHttpHelper.translate
 * and, unless the reply code is -1, posts the edited text, the translation and the original
 * position on the event bus before closing. Leaving with changed text asks first whether to save.
 */
package com.velberia.ciba.ocr

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.databinding.DataBindingUtil
import com.velberia.R
import com.velberia.ciba.base.BaseActivity
import com.velberia.ciba.base.eventbus.EventBusUtils
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.ControlSoftInput
import com.velberia.ciba.ocr.data.EditOriData
import com.velberia.ciba.ocr.databinding.ActivityTranslateEditOriBinding
import com.velberia.ciba.ocr.utils.OcrHttpHelper
import com.velberia.ciba.ui.library.theme.widget.dialog.DialogA02
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType

class TranslateEditOriActivity: BaseActivity() {
    lateinit var binding: ActivityTranslateEditOriBinding
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set in onCreate from the intent; its content is the text as it was on entry and is what
     * finish compares against.
     */
    lateinit var data: EditOriData

    companion object {
        /** Opens the editor on one recognised text; position is sent back with the edited result. */
        fun startActivity(context: Context, content: String, from: String, to: String, position: Int) {
            val bundle = Bundle()
            // The fourth field, the translation, starts empty and is filled only in the result
            // posted from save.
            bundle.putBinder("data", EditOriData(content, from, to, "", position))
            context.startActivity(Intent(context, TranslateEditOriActivity::class.java).apply {
                this.putExtra("data", bundle)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this, R.layout.fs
        )
        binding.titleBar.addOperaView(
            ButtonBuilder(this)
                .setTextNormal("完成", resources.getColor(R.color.de))
                .setOnItemClickListener{
                    save(binding.etEdit.text.toString().trim())
                }
                .build()
        )
        val bundle = intent.getBundleExtra("data")
        // The cast has no null fallback, so this screen relies on being started through
        // startActivity with this extra present.
        data = bundle?.getBinder("data") as EditOriData
        binding.etEdit.setText(data.content)
        // Places the cursor at the end of the text.
        binding.etEdit.setSelection(data.content.length)

        // Posted to the main looper, so the keyboard request runs only after onCreate has
        // returned.
        handler.postDelayed({
                            ControlSoftInput.showSoftInput(this, binding.etEdit)
        }, 300)
    }
    override fun finish() {
        // Compares the raw, untrimmed text, so adding only whitespace still brings up the dialog,
        // while unchanged text closes at once.
        if (data.content != binding.etEdit.text.toString()) {
            DialogA02("提示", "是否保存本次修改", "不保存", {
                // super.finish() bypasses this override, so closing from the dialog does not show
                // the prompt again.
                super.finish()
            }, "保存", {
                save(binding.etEdit.text.toString().trim())
            }).show(supportFragmentManager, "")
        } else {
            super.finish()
        }
    }

    private fun save(src: String) {
        // Blank or whitespace-only text is refused with a toast and the screen stays open.
        if (src.isNullOrBlank()) {
            KToast.show(mContext, "不可为空，请编辑文本")
            return
        }
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("translation2023_scan_detailclick").eventType(EventType.GENERAL).eventParam("btn", "edit_e").build())
        showProgressDialog()
        // The callback hides the progress dialog and closes the screen in both branches; on code
        // -1, result holds the message shown in the toast.
        OcrHttpHelper.getInstance().translate(src, data.from, data.to) {
            dismissProgressDialog()
            if (it.code == -1) {
                KToast.show(this, it.result)
            } else {
                // The position field lets the receiver match the result to the item that was
                // opened.
                EventBusUtils.postEvent("TranslateEditOriActivity_edit_finish", EditOriData(binding.etEdit.text.toString(),
                    data.from, data.to, it.result, data.position))
            }
            super.finish()
        }
    }
}
