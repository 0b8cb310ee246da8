/*
 * Binds each word-note row with the word, its note and a horizontally scrollable strip that hides
 * copy, edit and delete buttons. An edit mode shows checkboxes for multi-select. Delete sends the
 * word to WordMainHttpHelper.deleteNote. The row is removed locally and the delete listener is
 * called only when that request reports success; otherwise the returned message is shown as a
 * toast. Edit passes the position, word and note to the listener set with setChangeListener.
 * setEditMode flips a shared flag and rebinds every row, and each item's isChecked field keeps its
 * selection across rebinds.
 */
package com.velberia.word_main.adapter

import android.content.Context
import android.os.Bundle
import android.view.View
import com.velberia.R
import com.velberia.ciba.base.adapter.BaseAdapter
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.RouterUtils
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.word_main.WordMainHttpHelper
import com.velberia.word_main.bean.WordNoteData
import com.velberia.word_main.databinding.ItemNotesMainBinding

class NotesAdapter(val mContext: Context) : BaseAdapter<WordNoteData, ItemNotesMainBinding>() {
    /**
     * Called after a row has been removed following a successful server delete; it can be assigned
     * directly or through setOnDeleteListener.
     */
    var mDeleteListener: () -> Unit = {}

    override fun getLayoutRes(position: Int): Int {
        return R.layout.a7x
    }

    /**
     * When true, rows show checkboxes and lock horizontal scrolling, and a tap toggles the
     * checkbox instead of opening the word detail.
     */
    private var isEditMode = false

    /**
     * Receives the position, word and note when the edit button is tapped; it does nothing until
     * setChangeListener replaces it.
     */
    private var mChangeListener: (Int, String, String) -> Unit = { _, _, _ -> }

    override fun bind(position: Int, binding: ItemNotesMainBinding, data: WordNoteData) {
        binding.tvEn.text = data.word
        binding.tvCn.text = data.note

        binding.tvCopy.setOnClickListener {
            BaseUtils.setClipboard(mContext, data.note, true)
            // Scrolls the row back to its start so the action buttons are hidden again after
            // copying.
            binding.scrollView.smoothScrollToZero()

            KsoStatic.onEvent(
                EventParcel.newBuilder()
                    .eventName("note_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("position", "wordnote")
                    .eventParam("type", "copy")
                    .build()
            )
        }

        binding.btnDelete.setOnClickListener {
            // deleteNote takes a list of words, so a one-element list deletes only this row's
            // note.
            val list = ArrayList<String>()
            list.add(data.word)

            WordMainHttpHelper.instance.deleteNote(list) { b: Boolean, s: String ->
                if (b) {
                    // Reached only when the server reports success, so the local list never drops
                    // a note that the server still holds.
                    deleteAt(position)
                    mDeleteListener()
                } else {
                    KToast.show(mContext, s)
                }
            }
            // The row scrolls back immediately and does not wait for the server response.
            binding.scrollView.smoothScrollToZero()

            KsoStatic.onEvent(
                EventParcel.newBuilder()
                    .eventName("note_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("position", "wordnote")
                    .eventParam("type", "delete")
                    .build()
            )
        }

        binding.btnEdit.visibility = View.VISIBLE
        binding.btnEdit.setOnClickListener {
            mChangeListener(position, data.word, data.note)
            binding.scrollView.smoothScrollToZero()

            KsoStatic.onEvent(
                EventParcel.newBuilder()
                    .eventName("note_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("position", "wordnote")
                    .eventParam("type", "edit")
                    .build()
            )
        }

        // Long press scrolls to the far end to reveal the action buttons; returning true consumes
        // the event so the row's click listener does not also fire.
        binding.deleteLinearLayout.setOnLongClickListener {
            binding.scrollView.smoothScrollToMax()
            true
        }

        if (isEditMode) {
            binding.checkBox.visibility = View.VISIBLE
            binding.scrollView.setScrollEnable(false)
        } else {
            binding.checkBox.visibility = View.GONE
            binding.scrollView.setScrollEnable(true)
        }

        // Writes every toggle back to the item, so the selection survives rebinding and can be
        // read from the data list.
        binding.checkBox.setOnCheckedChangeListener { compoundButton, checked ->
            data.isChecked = checked
        }

        // Restores the stored selection only in edit mode; outside it the checkbox is hidden.
        if (isEditMode) {
            binding.checkBox.isChecked = data.isChecked
        }

        binding.deleteLinearLayout.setOnClickListener {
            if (isEditMode) {
                // In edit mode a row tap flips the checkbox, and the listener above then updates
                // data.isChecked.
                binding.checkBox.isChecked = !binding.checkBox.isChecked
            } else {
                val extra = Bundle()
                extra.putString("word", data.word)
                // Outside edit mode a tap routes to the word detail screen and passes the word
                // under the key "word".
                RouterUtils.route(mContext, "/word/detail/main", extra)
            }
        }
    }

    fun setEditMode(mode: Boolean) {
        isEditMode = mode
        // Rebinds all rows so each one applies the new checkbox visibility and scroll lock.
        notifyDataSetChanged()
    }

    fun setOnDeleteListener(listener: () -> Unit) {
        mDeleteListener = listener
    }

    fun setChangeListener(listener: (Int, String, String) -> Unit) {
        mChangeListener = listener
    }

}
