/*
 * Implements the recite-module callback interface, mostly by forwarding each request to the app's
 * own helpers. Sync goes to the glossary sync manager, book copy, download and merge go to the
 * practice-word utilities, existence checks go to the database manager, and audio text posts go to
 * the HTTP helper. UI requests return fragments and dialogs built from existing app screens, or
 * start an activity directly. The class keeps no state of its own, so calls can come in any order.
 * Results reach the caller only through the lambdas it passes in, carrying status codes and ids as
 * the helpers report them.
 */
package com.velberia.migration

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.widget.ImageView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.velberia.R
import com.velberia.WordDetailActivity
import com.velberia.ciba.base.net.BaseResult
import com.velberia.fragment.ErrorReportDialogFragment
import com.velberia.fragment.NewTranslateFragment
import com.velberia.interfaces.IOnSyncDialogStateChange
import com.velberia.interfaces.IOnSyncingListener
import com.velberia.mvpfornewlearnword.fragment.plandialog.EnsureWordNumberDialog
import com.velberia.net.HttpHelper
import com.velberia.sqlite.DBManage
import com.velberia.util.GlossarySyncManager
import com.velberia.util.PracticeWordUtils
import com.velberia.util.SpeakUtils
import com.velberia.wordPractice.delegate.IWordPracticeModuleCallback

/**
 *@description:背诵模式接口提供
 */
class WordPracticeMigration : IWordPracticeModuleCallback {


    /**
     * 同步数据
     */
    override fun syncScb(
            syncState: ((state: Int) -> Unit)
    ) {


        // Only the sync type from the dialog-state callback is passed on, and its first argument
        // is dropped; the syncing listener has an empty body, so progress updates go nowhere.
        GlossarySyncManager.getInstance().startUpload(IOnSyncDialogStateChange { _, syncType ->
            syncState.invoke(syncType)
        }, IOnSyncingListener { })
    }

    /**
     * 复制词书数据
     */
    override fun copyBookToPracticeRoom(
           bookName: String, callback: (status: Int, bookId: Int) -> Unit
    ) {
        // The local book is chosen by name, and the status and id from the utility are handed to
        // the caller unchanged.
        PracticeWordUtils.getInstance()
           .chooseLocalBookPractice(bookName) {
               status, id ->
        callback(status,id)
           }
    }

    /**
     * 网络下载并复制
     */
    override fun downloadBookFromNet(
        url: String,
        dictName: String,
        dictId: Int,
        imageUrl: String,
        dictWordCount: Int,
        callback: (status: Int, dictId: Int) -> Unit
    ) {
        // All the book metadata goes straight through to the utility, and the status and id it
        // reports are relayed as received.
        PracticeWordUtils.getInstance().downloadBookFromNet(url,dictName,dictId,imageUrl,dictWordCount){
            status,id ->
            callback(status,id)
        }

    }

    /**
     * 合并数据
     */
    override fun mergeLocalData(dictName: String, dictId: Int, callback: (status: Int, num: Int) -> Unit) {
        // The argument order differs from this method's own: the id comes first, then the name,
        // and the flag is fixed to true for every merge.
        PracticeWordUtils.getInstance()
            .mergeLocalBookData(dictId, dictName, true) { errorCode, mergeNum ->
                callback(errorCode,mergeNum)
            }
    }

    /**
     * 获取释义详情页
     */
    override fun getWordDetailFragment(word: String): Fragment {
        // Always builds the translate fragment with the recite result type for the given word.
        return NewTranslateFragment.newInstance(NewTranslateFragment.TranslateResultType.RECITE_RESULT, word)
    }

    /**
     * The dialog is shown before it is returned, so the caller gets a dialog that is already on
     * screen.
     */
    override fun showChooseWordCountDialog(context: Context, defaultCount: Int, bookName: String, callback: (Int) -> Unit): Dialog {

         return EnsureWordNumberDialog.Builder(context)
            .apply {
                // The book name and default count go straight to the list setup, with the last
                // argument fixed at 0.
                setListCount(bookName, defaultCount, 0)
                // The chosen count is reported from the negative button handler, and the handler's
                // second argument is ignored.
                setNegativeButton { count, _ ->
                    callback.invoke(count)
                }
            }.createWordPracticeDialog().apply {
                 show()
            }
    }


    /**
     * 播放音频
     */
    override fun speakWord(isUk: Boolean, word: String, handle: Handler, context: Context, iv: ImageView) {
        // The accent flag selects the first argument, 3 when isUk is true and 2 otherwise; the
        // fixed 10, the handler and the image view pass through as given.
        SpeakUtils.speakWord(
            if (isUk) 3 else 2,
            word,
            handle,
            context,
            10,
            iv
        )

    }

    /**
     * 显示反馈界面
     */
    override fun showFeedDialogFragment(word: String): DialogFragment =
        ErrorReportDialogFragment.newInstance(
            word,
            "0",
            R.array.f,
            "3"
        )

    /**
     * Opens the detail screen from the given context and passes the word under the "word" extra.
     */
    override fun startWordDetail(word: String, context: Context) {
        val intent = Intent(context, WordDetailActivity::class.java)
        intent.putExtra("word", word)
        context.startActivity(intent)
    }

    /**
     * 是否已经存在
     */
    override fun judgeLocalBookExist(bookName: String): Boolean {
        // Existence is decided by book name alone, through the database manager.
        return  DBManage.getInstance().isBookExistByName(bookName)
    }

    /**
     * isVoice and the callback go straight to the v1 helper, so the result wrapper arrives exactly
     * as the helper delivers it.
     */
    override fun postAudioText(isVoice: Boolean, cb: (BaseResult<String>) -> Unit) {
        HttpHelper.getInstance().postAudioTextV1(isVoice, cb)
    }


}
