/*
 * Bridges the walkman module to the host app: format checks and meaning parsing go to Utils, the
 * search engine and the "walkman" audio module come from the application object, and word details
 * open in WordDetailActivity. The main path builds a walkman word list for a glossary from
 * DBManage rows. When a new glossary to recite has no rows, a plain word list is read from a local
 * cache file or downloaded through downloadDictSync, then wrapped as WordData. The download
 * suspends the caller until the PracticeWordUtils callback resumes it.
 */
package com.velberia.migration

import android.content.Context
import android.content.Intent
import com.evromex.media.core.audio.IAudioModule
import com.danikula.videocache.file.Md5FileNameGenerator
import com.velberia.Application.KApp
import com.velberia.WordDetailActivity
import com.velberia.bean.BaseInfoBean
import com.velberia.ciba.base.utils.Const
import com.velberia.ciba.base.utils.KLog
import com.velberia.glossary.bean.IGlossaryBrowser
import com.velberia.searchengine.KSearchEngine
import com.velberia.sqlite.DBManage
import com.velberia.util.PracticeWordUtils
import com.velberia.util.Utils
import com.velberia.walkman.IWalkmanModuleMigrationTempCallback
import com.velberia.walkman.data.WordData
import com.zhy.http.okhttp.callback.FileResumeCallBack
import java.io.File
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call

/**
 * @description: 随身听模块的迁移适配器
 **/
class WalkmanModuleMigration : IWalkmanModuleMigrationTempCallback {

    init {
        KApp.getApplication().applicationContext
    }

    override fun checkWordMeanFormatIsNew(mean: String): Boolean {
        return Utils.checkWordMeanFormatIsNew(mean)
    }

    override fun getBaseInfoBeanListFromNewFormatMean(
        meaning: String,
        symbol: String
    ): ArrayList<BaseInfoBean> {
        return Utils.getBaseInfoBeanListFromNewFormatMean(meaning, symbol)
    }

    override fun getSearchEngine(): KSearchEngine {
        return KApp.getApplication().kSearchEngine
    }

    override fun startWordDetailActivity(context: Context, word: String) {
        val intent = Intent(context, WordDetailActivity::class.java)
        intent.putExtra("word", word)
        context.startActivity(intent)
    }

    override fun getAudioModule(): IAudioModule? {
        // May return null, and the nullable return type passes that on to the caller.
        return KApp.getApplication().audioInit.lookUp("walkman")
    }

    override suspend fun getDataFromGlossaryMainOrChoose(
        currentGlossaryId: String,
        isReciteNewGlossary: Boolean,
        defaultUrl: String
    ): Pair<Int, List<WordData>> {
        val list = ArrayList<WordData>()
        // The triple holds the ordered glossary rows, the total count and the dictionary id used
        // to look up a download URL.
        val pair = DBManage.getInstance()
            .getOrderWordsInGlossary(currentGlossaryId, isReciteNewGlossary)
        val glossaryBrowsers = pair.first
        val total = pair.second
        val dictId = pair.third
        var i = 0
        // Only a new glossary with no rows in the database starts a download. The URL stored for
        // dictId wins over defaultUrl, and if both are empty the list stays empty.
        if (isReciteNewGlossary && glossaryBrowsers.isEmpty()) {
            // 下载选择单词流程
            val downloadUrl = DBManage.getInstance().getDownloadUrl(dictId)
            val wordDataList: List<String> = if (downloadUrl.isNotEmpty()) {
                downloadDictSync(downloadUrl)
            } else if (defaultUrl.isNotEmpty()) {
                downloadDictSync(defaultUrl)
            } else {
                emptyList()
            }
            val size = wordDataList.size
            while (i < size) {
                val item = wordDataList[i]
                // Downloaded entries carry only the word text, so symbol and meaning are empty
                // strings. The last index is the entry's position, so a list of two words gives
                // indices 0 and 1.
                list.add(WordData(item, "", "", null, null, i, false))
                ++i
            }
        } else {
            val size = glossaryBrowsers.size
            i = 0
            while (i < size) {
                val item: IGlossaryBrowser = glossaryBrowsers[i]
                val mean = item.mean
                val word = item.word
                val symbol = item.symbol
                list.add(WordData(word, symbol, mean, null, null, i, false))
                ++i
            }
        }
        // The count is the database total, not list.size.
        return total to list
    }

    suspend fun downloadDictSync(downloadUrl: String): List<String> {
        // 优先读取本地缓存的词书，否则从网络下载
        return suspendCancellableCoroutine { cont ->
            val fileNameGed = Md5FileNameGenerator()
            // The "_walkman" suffix keeps this name apart from one generated for the bare URL. The
            // same name is used for the lookup below and for the file the download writes, so a
            // finished download is found on the next call.
            val fileName = fileNameGed.generate(downloadUrl + "_walkman")
            KLog.d("downloadUrl = $downloadUrl  $fileName")
            val dictFile = File(Const.APK_DIRECTORY, fileName)
            // A zero-length file counts as missing, so an empty cache file is downloaded again
            // instead of being parsed.
            if (dictFile.exists() && dictFile.length() > 0L) {
                val words: List<String> =
                    PracticeWordUtils.getInstance().parseWords(dictFile)
                KLog.d("downloadBookFromNet parseWords = ${words.size}")
                // The lambda given to resume runs only if the coroutine is cancelled before the
                // value is delivered, and it just logs.
                cont.resume(words) { it.printStackTrace() }
            } else {
                PracticeWordUtils.getInstance().downloadBookFromNet(
                    downloadUrl,
                    fileNameGed,
                    false,
                    object : FileResumeCallBack(Const.APK_DIRECTORY, fileName) {
                        override fun onError(call: Call?, e: Exception?, id: Int) {
                            e?.printStackTrace()
                            KLog.e("downloadBookFromNet $e")
                            // Network errors are not thrown to the caller; they end the suspension
                            // with an empty list, the same result as having no URL.
                            cont.resume(emptyList()) { it.printStackTrace() }
                        }

                        override fun onResponse(response: File?) {
                            KLog.d("downloadBookFromNet  response == null ? = ${response == null}")
                            // A null file also resumes with an empty list, so the caller never has
                            // to handle null.
                            if (response == null) {
                                cont.resume(emptyList()) { it.printStackTrace() }
                            } else {
                                val words: List<String> =
                                    PracticeWordUtils.getInstance().parseWords(response)
                                KLog.d("downloadBookFromNet parseWords = ${words.size}")
                                cont.resume(words) { it.printStackTrace() }
                            }
                        }

                        override fun inProgress(progress: Float, total: Long) {
                        }
                    }
                )
            }
        }
    }
}
