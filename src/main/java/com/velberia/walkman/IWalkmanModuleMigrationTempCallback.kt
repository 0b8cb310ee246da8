/*
 * Host-side operations the walkman module reaches through WalkmanAppDelegate: opening a word
 * detail screen, getting optional audio and search engines, parsing new-format meanings, and a
 * suspending glossary load that returns an Int paired with WordData items.
 */
package com.velberia.walkman

import android.content.Context
import com.evromex.media.core.audio.IAudioModule
import com.velberia.bean.BaseInfoBean
import com.velberia.searchengine.KSearchEngine
import com.velberia.walkman.data.WordData
import kotlin.Pair

interface IWalkmanModuleMigrationTempCallback {
    fun startWordDetailActivity(context: Context, word: String)
    fun getAudioModule(): IAudioModule?
    fun getSearchEngine(): KSearchEngine?
    fun checkWordMeanFormatIsNew(mean: String) :Boolean
    fun getBaseInfoBeanListFromNewFormatMean(meaning: String, symbol: String): ArrayList<BaseInfoBean>
    suspend fun getDataFromGlossaryMainOrChoose(currentGlossaryId: String, isReciteNewGlossary: Boolean, defaultUrl: String): Pair<Int, List<WordData>>
}
