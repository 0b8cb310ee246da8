/*
 * Holds the in-memory list of collected sentence ids shared by the callbacks and the view model,
 * and sends the save, cancel and id-list requests. Each request signs its parameters and hands the
 * reply to a dedicated callback, which updates mList and posts the update event.
 */
package com.velberia.sentence.collect

import android.content.Context

import com.velberia.ciba.base.eventbus.EventBusUtils
import com.velberia.ciba.base.utils.Crypto
import com.velberia.ciba.base.utils.UrlConst
import com.velberia.util.Utils
import com.zhy.http.okhttp.OkHttpUtils

object SentenceData {
    @JvmField
    val mList = arrayListOf<Int>()

    fun isSentenceCollect(word: String, id: Int): Boolean {
        // Looks up the id alone; word plays no part in the result.
        return mList.contains(id)
    }

    fun addSentenceCollect(context: Context, word: String, sentenceId: Int, en: String, cn: String, from: String, ttsMp3: String, callback: (Boolean) -> Unit) {
        val url = UrlConst.DICT_URL + "/dictionary/user/sentence/collect/save"
        val hashMap = Utils.getCommonParams(context)
        hashMap["word"] = word
        hashMap["sentenceEn"] = en
        hashMap["sentenceCn"] = cn
        hashMap["sentenceFrom"] = from
        hashMap["ttsMp3"] = ttsMp3
        hashMap["sentenceId"] = sentenceId.toString()
        hashMap["signature"] =
            Utils.getSignatureWithPath(hashMap, url, Crypto.getOxfordDownloadSecret())
        OkHttpUtils.post()
            .url(url)
            .params(hashMap)
            .build()
            .execute(AddSentenceCollectCallback(callback, sentenceId))
    }

    fun removeSentenceCollect(context: Context, word: String, sentenceId: Int, callback: (Boolean) -> Unit) {
        val url = UrlConst.DICT_URL + "/dictionary/user/sentence/collect/cancel/collect"
        val hashMap = Utils.getCommonParams(context)
        hashMap["sentenceId"] = sentenceId.toString()
        hashMap["word"] = word
        hashMap["signature"] =
            Utils.getSignatureWithPath(hashMap, url, Crypto.getOxfordDownloadSecret())
        OkHttpUtils.post()
            .url(url)
            .params(hashMap)
            .build()
            .execute(RemoveSentenceCollectCallback(callback, sentenceId))
    }

    /**
     * Each id is parsed with toInt, so a non-numeric entry throws NumberFormatException and stops
     * the loop before the event is posted.
     */
    fun removeSentenceCollect(ids: List<String>) {
        ids.forEach {
            mList.remove(it.toInt())
        }
        EventBusUtils.postEvent("update_collect_sentence_success", true)
    }

    fun requestSentenceCollect(context: Context, sentenceIds: String) {
        // Cleared before the request is sent, so until the reply arrives, or for good if it fails,
        // isSentenceCollect returns false for every id.
        mList.clear()
        val url = UrlConst.DICT_URL + "/dictionary/user/sentence/collect/id/list"
        val hashMap = Utils.getCommonParams(context)
        hashMap["sentenceIds"] = sentenceIds
        hashMap["signature"] =
            Utils.getSignatureWithPath(hashMap, url, Crypto.getOxfordDownloadSecret())
        OkHttpUtils.post()
            .url(url)
            .params(hashMap)
            .build()
            .execute(RequestSentenceCollectCallback())
    }
}
