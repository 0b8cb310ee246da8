/*
 * Shows a bottom sheet where the user writes or edits a note for one word, with the word and any
 * existing note read from the fragment arguments. initView fills the field and wires the save
 * button. Save calls saveNote when no note argument was passed and updateNote otherwise, and
 * closes the sheet only on success. A checkbox can also send the word to the word-book callback on
 * NoteAppDelegate, and it is hidden when that callback reports the word is already there. show
 * raises the soft keyboard after a delay, and dismiss hides it.
 */
package com.velberia.note.dialog

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels

import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.ControlSoftInput
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.ui.library.Utils
import com.velberia.ciba.ui.library.theme.widget.floatinglayer.BaseBottomFloatingLayer
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.note.NoteAppDelegate
import com.velberia.note.databinding.DialogWriteNoteBinding
import com.velberia.note.viewmodel.NoteViewModel
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType

class WriteNoteDialog : BaseBottomFloatingLayer() {

    private val noteViewModel by viewModels<NoteViewModel>()

    /**
     * Assigned in getLayoutView, so it must be set before initView, show's delayed task or dismiss
     * touch it.
     */
    lateinit var binding: DialogWriteNoteBinding
    private var word: String? = null

    override fun getTitle() = "单词笔记"

    override fun getLayoutView(inflater: LayoutInflater): View {
        binding = DialogWriteNoteBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView(view: View) {
        word = arguments?.getString("word")
        binding.tvWord.text = word

        // A non-null note, even an empty one, puts the sheet in edit mode. Save starts disabled
        // for an empty note until the user types.
        val note = arguments?.getString("note")
        if (note != null){

            binding.etNote.setText(note)
            binding.etNote.setSelection(note.length)
        }
        binding.btnSave.isEnabled = !note.isNullOrEmpty()
        binding.tvNoteWordCount.text = "${binding.etNote.text.length}/400"
        binding.btnSave.setOnClickListener {

            // Recorded in the submit event even when word is null and nothing is saved.
            var status = "new"
            word?.apply {
               if (note==null){
                   noteViewModel.saveNote(this,binding.etNote.text.toString()){success,msg->
                       KLog.d("noteViewModel.saveNote  =$msg")
                       activity?.let { KToast.show(it,msg) }
                       if (success){
                           dismiss()
                       }
                   }
               }else{
                   status = "edit"
                   noteViewModel.updateNote(this,binding.etNote.text.toString()){success,msg->
                       KLog.d("noteViewModel.updateNote  =$msg")
                       activity?.let { KToast.show(it,msg) }
                       if (success){
                           dismiss()
                       }

                   }
               }
            }
            // This runs right after the save or update request is issued, so the word-book add
            // does not wait for that result.
            if (binding.ivAddBookCheck.isChecked){
                NoteAppDelegate.instance?.migrationTempCallback?.onBtnAddWordClicked(word!!,requireParentFragment())
            }
            KsoStatic.onEvent(EventParcel.newBuilder().apply {
                eventName("note_window_submit")
                eventType(EventType.GENERAL)
                eventParam("length",binding.etNote.text.length)
                eventParam("status", status)
            }.build())
           

        }
        binding.etNote.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Keeps the count label in step with every edit. For example, 12 characters shows
            // "12/400".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.tvNoteWordCount.text = "${s?.length}/400"
                // Disabled only for a non-null empty text. A null CharSequence leaves the button
                // enabled.
                binding.btnSave.isEnabled = !(s != null && s.isEmpty())
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        binding.tvAddBookTips.setOnClickListener {
            binding.ivAddBookCheck.isChecked = !binding.ivAddBookCheck.isChecked
        }

        // When the word is already in the word book, the option is hidden and unchecked, so submit
        // skips the add and the show event reports wordbook as false.
        word?.let {
            val wordIsInWordBook = NoteAppDelegate.instance?.migrationTempCallback?.simpleCheckWordIsInWordBook(it) == true
            if (wordIsInWordBook){
                binding.ivAddBookCheck.visibility = View.GONE
                binding.tvAddBookTips.visibility = View.GONE
                binding.ivAddBookCheck.isChecked = false
            }


        }
        // Shorter note input on small screens
        if (Utils.getScreenMetrics(activity).heightPixels <= 2100) {
            val layoutParams = binding.etNote.layoutParams
            layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160f, resources.displayMetrics).toInt()
            binding.etNote.layoutParams = layoutParams
        }
        KsoStatic.onEvent(EventParcel.newBuilder().apply {
            eventName("note_window_show")
            eventType(EventType.GENERAL)
            eventParam("source",arguments?.getString("source"))
            eventParam("status",if(note.isNullOrEmpty()) "new" else "edit")
            // True only while the word-book option is visible, meaning the word was not found in
            // the word book.
            eventParam("wordbook",binding.ivAddBookCheck.visibility==View.VISIBLE)
        }.build())
    }

    private val handler = Handler(Looper.getMainLooper())

    override fun show(manager: FragmentManager) {
        super.show(manager)
        // Posted on the main looper 300 ms later, and skipped if the binding was never created by
        // then.
        handler.postDelayed({
            if (::binding.isInitialized) {
                ControlSoftInput.showSoftInput(context, binding.etNote)
            }
        }, 300)
    }

    override fun dismiss() {
        // Hides the keyboard before the base class dismisses, while the input view is still
        // attached.
        ControlSoftInput.hideSoftInput(context, binding.etNote)
        super.dismiss()
    }
}
