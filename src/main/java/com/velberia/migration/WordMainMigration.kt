/*
 * Routes word-page callbacks to host app services: pronunciation through SpeakUtils with two media
 * players, note deletion through HttpHelper, and note editing through WriteNoteDialog plus a
 * statistics event. Word and translation playback use dictSpeedMediaPlayer, while the card
 * variants, which take a completion callback, use sentenceSpeedMediaPlayer. Each speak call swaps
 * in a new player instance before playing, so stopMediaPlayCard acts only on the player created by
 * the latest card call.
 */
package com.velberia.migration

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.widget.ImageButton
import androidx.fragment.app.FragmentManager
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.net.HttpHelper
import com.velberia.note.dialog.WriteNoteDialog
import com.velberia.player.DictSpeedMediaPlayer
import com.velberia.player.SentenceSpeedMediaPlayer
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.util.SpeakUtils
import com.velberia.word_main.delegate.IWordMainModuleCallBack

/**
 * @description: 单词主页面的迁移适配器
 **/
class WordMainMigration : IWordMainModuleCallBack {

    private var dictSpeedMediaPlayer: DictSpeedMediaPlayer? = DictSpeedMediaPlayer()
    private var sentenceSpeedMediaPlayer: SentenceSpeedMediaPlayer? = SentenceSpeedMediaPlayer()

    override fun speakWord(tts: String, context: Context, handler: Handler, button: ImageButton?) {
        // The old player is dropped, not stopped; the field gets a fresh instance for every
        // request.
        dictSpeedMediaPlayer = null
        dictSpeedMediaPlayer = DictSpeedMediaPlayer()
        SpeakUtils.speakWord(
            tts, handler, context,
            dictSpeedMediaPlayer, 10, button
        )
    }

    override fun speakWordCard(
        tts: String,
        context: Context,
        handler: Handler,
        button: ImageButton?,
        onComplete: () -> Unit
    ) {
        sentenceSpeedMediaPlayer = null
        sentenceSpeedMediaPlayer = SentenceSpeedMediaPlayer()
        // onComplete is passed as the trailing lambda so the caller learns when card playback
        // ends.
        SpeakUtils.speakWord(
            tts, handler, context,
            sentenceSpeedMediaPlayer, 10,
            button
        ) {
            onComplete()
        }
    }

    override fun speakTranslate(
        content: String,
        context: Context,
        handler: Handler,
        button: ImageButton?
    ) {
        dictSpeedMediaPlayer = null
        dictSpeedMediaPlayer = DictSpeedMediaPlayer()
        SpeakUtils.speakTranslate(
            content,
            context, 1,
            handler,
            content,
            button,
            dictSpeedMediaPlayer, 10
        )
    }

    override fun speakTranslateCard(
        content: String,
        context: Context,
        handler: Handler,
        button: ImageButton?,
        onComplete: () -> Unit
    ) {
        sentenceSpeedMediaPlayer = null
        sentenceSpeedMediaPlayer = SentenceSpeedMediaPlayer()
        // Unlike speakTranslate, the card version turns the text into a speak URL with
        // getSpeakTranslateUrl and plays it as a word through the sentence player, so it can
        // report completion.
        SpeakUtils.speakWord(
            SpeakUtils.getSpeakTranslateUrl(content, "1"),
            handler, context,
            sentenceSpeedMediaPlayer, 10,
            button
        ) {
            onComplete()
        }
    }

    override fun stopMediaPlayCard() {
        // Only the sentence player used by the card calls is stopped here; the dict player used by
        // speakWord and speakTranslate keeps playing.
        sentenceSpeedMediaPlayer?.let {
            SpeakUtils.stopMediaPlay(it, 1, null)
        }
    }

    override fun deleteNote(words: List<String>, callBack: (Boolean, String) -> Unit) {
        // Both the request and the callback invocation are left to HttpHelper.
        HttpHelper.getInstance().postDeleteNote(words, callBack)
    }

    override fun showNoteDialog(fm: FragmentManager, word: String, note: String) {
        val dialog = WriteNoteDialog()
        // The dialog receives word, note and source through its arguments. "wordnote" marks the
        // word page as the source, matching the position logged below.
        val bundle = Bundle()
        bundle.putString("word", word)
        bundle.putString("note", note)
        bundle.putString("source", "wordnote")
        dialog.arguments = bundle
        dialog.show(fm)
        // After the dialog is shown, a "note_click" event with position "wordnote" and type "edit"
        // is built and sent inside apply.
        EventParcel.newBuilder().apply {
            eventName("note_click")
            eventType(EventType.GENERAL)
            eventParam("position", "wordnote")
            eventParam("type", "edit")
            KsoStatic.onEvent(this.build())
        }
    }
}
