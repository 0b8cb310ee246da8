/*
 * Declares the services the word-practice code asks its host to provide: dialogs and fragments,
 * opening a word's detail page, audio, and fetching, copying, merging and syncing word books. Most
 * operations report back through Kotlin function callbacks rather than return values.
 */
package com.velberia.wordPractice.delegate

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.widget.ImageView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.velberia.ciba.base.net.BaseResult

/**
 * An instance reaches the module through WordPracticeAppDelegate.init, which keeps it in mCallback
 * for later calls.
 */
interface IWordPracticeModuleCallback {
    fun showChooseWordCountDialog(
        context: Context,
        maxWordCount: Int,
        startText: String,
        callback: (Int) -> Unit
    ): Dialog

    fun getWordDetailFragment(word: String): Fragment

    fun startWordDetail(word: String, from: Context)

    fun showFeedDialogFragment(word: String): DialogFragment

    fun postAudioText(
        isAudioText: Boolean,
        callBack: (BaseResult<String>) -> Unit
    )

    fun speakWord(
        play: Boolean,
        word: String,
        mHandler: Handler,
        mContext: Context,
        soundIV: ImageView
    )

    /**
     * 下载指定词书
     */
    fun downloadBookFromNet(
        bookName: String,
        downloadUrl: String,
        canDL: Int,
        bookID: String,
        wordCount: Int,
        doAfterDown: (Int, Int) -> Unit
    )

    fun judgeLocalBookExist(bookName: String): Boolean

    fun copyBookToPracticeRoom(bookName: String, doInUI: (Int, Int) -> Unit)

    fun mergeLocalData(bookName: String, completeState: Int, callback: (Int, Int) -> Unit)

    fun syncScb(callback: (Int) -> Unit)

}
