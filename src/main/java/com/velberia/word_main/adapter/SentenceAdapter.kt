/*
 * Binds each saved-sentence row with its English and Chinese text, a speak button and a scrollable
 * strip that hides copy and delete buttons. Speaking goes through WordMainAppDelegate.mCallback:
 * speakWord gets ttsMps when it is non-empty, and speakTranslate gets the English text otherwise.
 * Delete calls WordMainHttpHelper.deleteSentence with the item id and currentDict. The row is
 * removed and the delete listener is called only on success; otherwise the returned message is
 * shown as a toast. setEditMode hides the speak button, shows checkboxes backed by each item's
 * isChecked and turns row taps into checkbox toggles. Outside edit mode a tap hands the position
 * to the start-card listener.
 */
package com.velberia.word_main.adapter

import android.content.Context
import android.os.Handler
import android.view.View
import com.velberia.R
import com.velberia.ciba.base.adapter.BaseAdapter
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.word_main.WordMainHttpHelper
import com.velberia.word_main.bean.SentenceItemData
import com.velberia.word_main.databinding.ItemSentenceBinding
import com.velberia.word_main.delegate.WordMainAppDelegate

/**
 * mHandler is not used by the adapter itself and is passed to every speech call together with the
 * speak button view.
 */
class SentenceAdapter(val mContext: Context, private val mHandler: Handler) :
    BaseAdapter<SentenceItemData, ItemSentenceBinding>() {
    var mDeleteListener: () -> Unit = {}

    private var isEditMode = false

    /**
     * Receives the tapped row's position when not in edit mode; it does nothing until
     * setOnStartCardListener replaces it.
     */
    private var mStartCardListener: (Int) -> Unit = {}

    /**
     * Sent as the third argument of every deleteSentence request.
     */
    private var currentDict: String = ""

    override fun bind(position: Int, binding: ItemSentenceBinding, data: SentenceItemData) {
        binding.tvEn.text = data.en
        binding.tvCn.text = data.cn

        //点击播放
        binding.speakVoice.setOnClickListener {
            // Items with an empty ttsMps are spoken from their English text rather than from
            // ttsMps.
            if (data.ttsMps.isEmpty()) {
                WordMainAppDelegate.mCallback.speakTranslate(
                    data.en,
                    mContext,
                    mHandler,
                    binding.speakVoice
                )
            } else {
                WordMainAppDelegate.mCallback.speakWord(
                    data.ttsMps,
                    mContext,
                    mHandler,
                    binding.speakVoice
                )
            }
        }

        binding.tvCopy.setOnClickListener {
            // Copies both lines with English first, for example "Hello" and "你好" become
            // "Hello\n你好".
            val copyText = data.en + "\n" + data.cn
            BaseUtils.setClipboard(mContext, copyText, true)
            binding.scrollView.smoothScrollToZero()

            KsoStatic.onEvent(
                EventParcel.newBuilder()
                    .eventName("wordnote_sentence_click")
                    .eventParam("btn", "copy")
                    .eventType(EventType.GENERAL)
                    .build()
            )
        }

        binding.btnDelete.setOnClickListener {

            // The item id is sent as a string, and the row is removed and the listener notified
            // only after the server reports success.
            WordMainHttpHelper.instance.deleteSentence(0, data.id.toString(), currentDict) { b: Boolean, s: String ->
                if (b) {
                    deleteAt(position)
                    mDeleteListener()
                } else {
                    KToast.show(mContext, s)
                }
            }
            binding.scrollView.smoothScrollToZero()

            // Logs the same event name and parameters as a note delete.
            KsoStatic.onEvent(
                EventParcel.newBuilder()
                    .eventName("note_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("position", "wordnote")
                    .eventParam("type", "delete")
                    .build()
            )
        }

        // Long press reveals the action buttons; returning true keeps the row's click listener
        // from also firing.
        binding.deleteLinearLayout.setOnLongClickListener {
            binding.scrollView.smoothScrollToMax()
            true
        }

        if (isEditMode) {
            binding.checkBox.visibility = View.VISIBLE
            binding.speakVoice.visibility = View.GONE
            // Speaking and swiping are disabled while selecting so a tap or drag only affects the
            // checkbox.
            binding.scrollView.setScrollEnable(false)
        } else {
            binding.checkBox.visibility = View.GONE
            binding.speakVoice.visibility = View.VISIBLE
            binding.scrollView.setScrollEnable(true)
        }

        // Writes each toggle back to the item so the selection survives rebinding.
        binding.checkBox.setOnCheckedChangeListener { compoundButton, checked ->
            data.isChecked = checked
        }

        if (isEditMode) {
            // Restores the stored selection only in edit mode, where the checkbox is visible.
            binding.checkBox.isChecked = data.isChecked
        }

        binding.deleteLinearLayout.setOnClickListener {
            if (isEditMode) {
                // The toggle updates data.isChecked through the listener above.
                binding.checkBox.isChecked = !binding.checkBox.isChecked
            } else {
                mStartCardListener(position)
            }
        }
    }

    override fun getLayoutRes(position: Int): Int {
        return R.layout.a9q
    }

    fun setTotal(t: Int) {

    }

    fun setEditMode(mode: Boolean) {
        isEditMode = mode
        // Rebinds every row so each one applies the new checkbox, speak button and scroll state.
        notifyDataSetChanged()
    }

    fun setOnDeleteListener(listener: () -> Unit) {
        mDeleteListener = listener
    }

    fun setOnStartCardListener(listener: (Int) -> Unit) {
        mStartCardListener = listener
    }
}
