/*
 * Lists the services this module needs from its host: a note dialog, word and translation speech,
 * stopping card playback and note deletion with a result callback.
 */
package com.velberia.word_main.delegate

import android.content.Context
import android.os.Handler
import android.widget.ImageButton
import androidx.fragment.app.FragmentManager

interface IWordMainModuleCallBack {

    fun showNoteDialog(fragmentManager: FragmentManager, word: String, note: String)

    fun speakWord(text: String, context: Context, handler: Handler, btn: ImageButton?)

    fun speakTranslate(trans: String, context: Context, handler: Handler, view: ImageButton?)

    /**
     * The card variants take a listener, which WordMainAppDelegate.speakWord passes on as
     * onComplete.
     */
    fun speakWordCard(text: String, context: Context, handler: Handler, btn: ImageButton?, listener: () -> Unit)

    fun speakTranslateCard(trans: String, context: Context, handler: Handler, view: ImageButton?, listener: () -> Unit)

    fun stopMediaPlayCard()

    fun deleteNote(words: List<String>, block: (Boolean, String) -> Unit)
}
