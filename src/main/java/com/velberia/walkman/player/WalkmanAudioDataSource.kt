/*
 * Feeds an audio player a list of WordData items and plays each one through numbered steps before
 * moving on. onDataLoaded records the current item, fetches its dictionary details on an IO thread
 * if they are missing, and attaches the single player listener. When playback ends or fails, that
 * listener advances the item's step through computeNext. onLoadNext and onLoadPrev then either
 * replay the same item or pick a neighbour by position, posting events so other parts of the app
 * follow along. currentData is shared by all of these, so onDataLoaded must run before the
 * listener, the load methods or getPlayDelay can do real work.
 */
package com.velberia.walkman.player

import android.content.Context
import android.content.Intent

import com.evromex.media.core.DelayController
import com.evromex.media.core.audio.IMultiBackAudioInformation
import com.evromex.media.core.audio.datasource.AudioSourceJavaWrapper
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.velberia.ciba.base.KLocalReceiverManager
import com.velberia.ciba.base.eventbus.EventBusUtils
import com.velberia.ciba.base.utils.Crypto
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.PowerThreadPool
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.ciba.base.utils.UrlConst
import com.velberia.walkman.WalkmanActivity
import com.velberia.walkman.WalkmanAppDelegate
import com.velberia.walkman.data.WordData
import com.velberia.walkman.utils.WalkmanSettings
import com.velberia.walkman.utils.toSpeakMean
import com.zhy.http.okhttp.OkHttpUtils

import org.json.JSONObject

class WalkmanAudioDataSource : AudioSourceJavaWrapper() {

    @JvmField
    val context: Context = WalkmanAppDelegate.applicationContext

    /**
     * Each item is expected to sit at the index equal to its position, because onLoadNext and
     * onLoadPrev find neighbours with dataList[currentData.position ± 1].
     */
    val dataList = ArrayList<WordData>()

    /**
     * Set only by onDataLoaded. While it is null, onLoadNext and onLoadPrev return null and
     * getPlayDelay returns 0.
     */
    var currentData: WordData? = null

    /**
     * A single shared instance, so onDataLoaded can remove and re-add it without stacking
     * duplicate callbacks on the player.
     */
    private val listener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            // Safe only because the listener is attached in onDataLoaded after currentData is set.
            val mWordData: WordData = currentData!!
            if (playbackState == Player.STATE_ENDED) {
                computeNext(mWordData)
                // Checked after computeNext, so the event is posted when the step just computed is
                // 5, or when it was already 5, since computeNext leaves 5 unchanged.
                if (mWordData.currentPlayType == 5) {
                    EventBusUtils.postEvent("walkwan_play_start", mWordData)
                }
            }
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            // Errors advance the step only in auto-play; otherwise the error is ignored here.
            if (DelayController.isAutoPlay) {
                val mWordData: WordData = currentData!!
                computeNext(mWordData)
                if (mWordData.currentPlayType == 5) {
                    EventBusUtils.postEvent("walkwan_play_start", mWordData)
                }
                // Sent through the local receiver manager, unlike the global stop broadcast in
                // onLoadNext.
                KLocalReceiverManager.sendBroadcast(context, Intent("action_play_next"))
            }
        }
    }

    override fun onDataLoaded(audioInformation: IMultiBackAudioInformation?, player: Player) {
        // The cast throws if the argument is null or not a WordData.
        currentData = audioInformation as WordData
        val loadingData = currentData!!
        if (!loadingData.isLoadNet) {
            // Runs the network fetch off the calling thread; the fields are filled in place on the
            // same object, so they may arrive after playback of it has started.
            PowerThreadPool.ioThread {
                loadWordDataSync(loadingData)
            }
        }
        // Removing first keeps exactly one registration of this listener even when onDataLoaded
        // runs for every item.
        player.removeListener(listener)
        player.addListener(listener)
    }

    override fun onLoadNext(
        audioInformation: IMultiBackAudioInformation?,
        isIntercept: Boolean
    ): IMultiBackAudioInformation? {
        if (currentData == null) return null

        var mNewPosition = currentData!!.position + 1

        KLog.d("datasource onLoadNext ${mNewPosition - 1}")
        // Stores the position of the current item, not the next one, and does so even when no next
        // item exists.
        SpUtils.putValue("walkman_index", mNewPosition - 1)
        // A non-intercepted call moves on unconditionally. For example, position 3 in a list of 5
        // returns dataList[4], while position 4 returns null.
        if (!isIntercept) {

            currentData?.resetPlayState()

            return if (mNewPosition < dataList.size) {
                val nextData = dataList[mNewPosition]
                KLog.d("nextData 111   $nextData")
                if (!nextData.isLoadNet) {
                    // Synchronous on the caller's thread, so the returned item already carries
                    // symbol and meaning if the request succeeded.
                    loadWordDataSync(nextData)
                }
                // Reset before returning so the next item starts from its first step.
                nextData.resetPlayState()
                EventBusUtils.postEvent(
                    "walkwan_next_prev",
                    nextData
                )

                nextData
            } else {
                null
            }
        } else {
            // Only move on once the current word has finished all of its play steps
            return if (currentData!!.currentPlayType >= 5) {
                // Example: at position 4 of 5 with step 5, the stop action is broadcast and null
                // ends the sequence.
                if (mNewPosition < dataList.size) {
                    val nextData = dataList[mNewPosition]
                    KLog.d("nextData 000   $nextData")
                    if (!nextData.isLoadNet) {
                        loadWordDataSync(nextData)
                    }

                    nextData

                } else {
                    context.sendBroadcast(Intent("stop_audio_back_playing_action"))
                    null
                }
            } else {
                // Returning the same item makes the player play it again for its newly computed
                // step.
                audioInformation
            }
        }

    }

    override fun onLoadPrev(audioInformation: IMultiBackAudioInformation?): IMultiBackAudioInformation? {
        if (null == currentData) return null

        // The current item is reset even when it is returned again at position 0, so it restarts
        // from its first step.
        currentData!!.resetPlayState()

        val preIndex = currentData!!.position - 1

        return if (preIndex >= 0) {
            val prevData = dataList[preIndex]
            if (!prevData.isLoadNet) {
                loadWordDataSync(prevData)
            }
            prevData.resetPlayState()
            EventBusUtils.postEvent("walkwan_next_prev", prevData)

            prevData
        } else {
            currentData
        }

    }

    /**
     * Builds a signed GET request for one word, parses the reply, and writes symbol, mean and the
     * sentences back into the same object. It blocks until the response arrives. On any non-200
     * code, nonzero status or exception, the object is left untouched and isLoadNet stays false,
     * so a later load tries again. It always returns its argument.
     */
    private fun loadWordDataSync(wordData: WordData): WordData {
        val params = WalkmanAppDelegate.getCommonParams()
        val url = UrlConst.DICT_URL + "/dictionary/user/dict/cardinfo/v2"

        params["wordListStr"] = wordData.word
        params["requestType"] = "3"
        val secret = Crypto.getOxfordDownloadSecret()
        // Computed before the signature key is added, so the signature covers only the other
        // params.
        val signature = WalkmanAppDelegate.getSignatureWithPath(
            params,
            url,
            secret
        )
        params["signature"] = signature
        val getBuilder =
            OkHttpUtils.get().url(url).params(params).build()
        try {
            val res = getBuilder.execute()
            if (res.code == 200) {
                val result = res.body!!.string()
                KLog.d("loadWordDataSync  result = $result")

                val json = JSONObject(result)
                val status = json.optInt("status", -1)
                if (status == 0) {
                    val data = json.optJSONObject("data")
                    // The response keys each word's entry by the exact word text that was
                    // requested.
                    val word: JSONObject? = data?.optJSONObject(wordData.word)

                    val baseInfo = word?.optJSONObject("baseInfo")
                    val baseInfoSymbols = baseInfo?.optJSONArray("symbols")
                    var symbol = ""
                    var mean = StringBuilder()
                    if (baseInfoSymbols != null && baseInfoSymbols.length() > 0) {
                        val ph_en = baseInfoSymbols.getJSONObject(0).optString("ph_en")
                        val ph_am = baseInfoSymbols.getJSONObject(0).optString("ph_am")
                        val ph_other = baseInfoSymbols.getJSONObject(0).optString("ph_other")
                        // Joins the three phonetic fields with "|"; a missing field gives an empty
                        // slot. Example: ph_en "ɪn", ph_am "ɪn" and no ph_other give "ɪn|ɪn|".
                        symbol = "$ph_en|$ph_am|$ph_other"
                        val baseInfoParts =
                            baseInfoSymbols.getJSONObject(0).optJSONArray("parts")

                        if (baseInfoParts != null) {
                            val length = baseInfoParts.length()
                            // Each part appends "part|mean; mean; <->". Example: part "n." with
                            // means ["book", "volume"] yields "n.|book; volume; <->". computeNext
                            // later checks this text through toSpeakMean.
                            for (index in 0 until length) {
                                val jsonObject = baseInfoParts.optJSONObject(index)
                                val part = jsonObject.optString("part")
                                mean.append(part)
                                mean.append("|")
                                val baseInfoMeans =
                                    jsonObject.optJSONArray("means")
                                if (baseInfoMeans != null) {
                                    val size = baseInfoMeans.length()
                                    for (indexMeans in 0 until size) {
                                        val s = baseInfoMeans.getString(indexMeans)
                                        mean.append(s).append("; ")
                                    }
                                }
                                mean.append("<->")
                            }
                        }
                    }

                    // If sentenceInfo is absent, both sentences become null; if only a key is
                    // missing, optString gives "".
                    val sentenceInfo: JSONObject? = word?.optJSONObject("sentenceInfo")

                    val enSentence = sentenceInfo?.optString("en")
                    val cnSentence = sentenceInfo?.optString("cn")
                    wordData.symbol = symbol
                    wordData.mean = mean.toString()
                    KLog.d("loadWordDataSync  wordData.mean ${wordData.mean}")
                    wordData.enSentence = enSentence
                    wordData.cnSentence = cnSentence
                    // Set only after every field above is written, so other callers skip the fetch
                    // only for fully filled items.
                    wordData.isLoadNet = true
                    // Notifies listeners when the item whose details just arrived matches
                    // WalkmanActivity.refreshFirstWord.
                    if (WalkmanActivity.refreshFirstWord.isNotEmpty() && WalkmanActivity.refreshFirstWord == wordData.word) {
                        EventBusUtils.postEvent(
                            "walkman_refresh_first",
                            wordData.word
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return wordData
    }


    override val isContinuousPlay: Boolean
        get() {
            // Always true, so the player keeps asking for the next audio without stopping.
            return true
        }

    /**
     * Reads the step of currentData, not the argument. Steps 0, 2 and 5 use the user interval in
     * play mode 2; for example, an interval of 3 gives 3000 ms. Otherwise steps 0 and 2 wait 500
     * ms and step 5 waits 1000 ms. Steps 1, 3 and 4 always wait 500 ms, and any other step gets no
     * delay.
     */
    override fun getPlayDelay(audioInformation: IMultiBackAudioInformation?): Long {
        if (currentData == null) {
            return 0
        }
        return when (currentData!!.currentPlayType) {
            0 -> {
                if (WalkmanSettings.getPlayMode(context) == 2) {
                    WalkmanSettings.getPlayInterval(context) * 1000L
                } else {
                    500L
                }
            }

            2 -> {
                if (WalkmanSettings.getPlayMode(context) == 2) {
                    WalkmanSettings.getPlayInterval(context) * 1000L
                } else {
                    500L
                }
            }

            1 -> {
                500L
            }

            3 -> {
                500L
            }

            4 -> {
                500L
            }

            5 -> {
                if (WalkmanSettings.getPlayMode(context) == 2) {
                    WalkmanSettings.getPlayInterval(context) * 1000L
                } else {
                    1000L
                }
            }

            else -> {
                0L
            }
        }
    }

    // Picks the next play step of the word from its current step and the play mode settings
    fun computeNext(mWordData: WordData) {
        KLog.d("computeNext ${mWordData.currentPlayType}")
        // Only play modes 0, 1 and 2 change the step; any other mode leaves it as it is. Step 5
        // has no branch, so once reached it stays 5.
        when (mWordData.currentPlayType) {
            // From step 2: mode 0 goes to 5; mode 1 goes to 3 when there is an English sentence,
            // else to 4 when Chinese sentences are enabled and present, else to 5; mode 2 repeats
            // step 2.
            2 -> {
                if (WalkmanSettings.getPlayMode(context) == 0) {
                    mWordData.currentPlayType = 5
                }

                if (WalkmanSettings.getPlayMode(context) == 1) {
                    if (mWordData.enSentence.isNullOrEmpty()) {
                        if (WalkmanSettings.getPlaySentenceCn(context)) {
                            if (mWordData.cnSentence.isNullOrEmpty()) {
                                mWordData.currentPlayType = 5
                            } else mWordData.currentPlayType = 4
                        } else mWordData.currentPlayType = 5
                    } else mWordData.currentPlayType = 3
                }

                if (WalkmanSettings.getPlayMode(context) == 2) {
                    // Example: with a play-times setting of 3 and playTimes at 0, the first two
                    // calls keep step 2 and the third reaches 3 and gives 5.
                    mWordData.playTimes++
                    if (mWordData.playTimes < WalkmanSettings.getPlayTimes(context)) {
                        mWordData.currentPlayType = 2
                    } else mWordData.currentPlayType = 5
                }
            }

            1 -> {
                // In mode 0, step 1 goes to 2 only when the meaning text has something to speak.
                if (WalkmanSettings.getPlayMode(context) == 0) {
                    if (mWordData.mean.toSpeakMean().isNullOrEmpty()) {
                        mWordData.currentPlayType = 5
                    } else mWordData.currentPlayType = 2
                }

                if (WalkmanSettings.getPlayMode(context) == 1) {
                    // With meanings turned off, mode 1 always goes to step 3, even without an
                    // English sentence.
                    if (WalkmanSettings.getPlayMean(context)) {
                        if (mWordData.mean.toSpeakMean().isNullOrEmpty()) {
                            if (mWordData.enSentence.isNullOrEmpty()) {

                                if (WalkmanSettings.getPlaySentenceCn(context)) {
                                    if (mWordData.cnSentence.isNullOrEmpty()) {
                                        mWordData.currentPlayType = 5
                                    } else mWordData.currentPlayType = 4
                                } else mWordData.currentPlayType = 5

                            } else mWordData.currentPlayType = 3
                        } else mWordData.currentPlayType = 2
                    } else mWordData.currentPlayType = 3
                }

                if (WalkmanSettings.getPlayMode(context) == 2) {
                    mWordData.playTimes++
                    if (mWordData.playTimes < WalkmanSettings.getPlayTimes(context)) {
                        // Mode 2 sends step 1 back to step 0 while repeats remain.
                        mWordData.currentPlayType = 0
                    } else mWordData.currentPlayType = 5
                }
            }

            3 -> {
                if (WalkmanSettings.getPlayMode(context) == 0) {
                    mWordData.currentPlayType = 5
                }

                if (WalkmanSettings.getPlayMode(context) == 1) {
                    if (WalkmanSettings.getPlaySentenceCn(context)) {
                        if (mWordData.cnSentence.isNullOrEmpty()) {
                            mWordData.currentPlayType = 5
                        } else mWordData.currentPlayType = 4
                    } else mWordData.currentPlayType = 5
                }

                if (WalkmanSettings.getPlayMode(context) == 2) {
                    mWordData.playTimes++
                    if (mWordData.playTimes < WalkmanSettings.getPlayTimes(context)) {
                        mWordData.currentPlayType = 2
                    } else mWordData.currentPlayType = 5
                }
            }

            4 -> {
                // Step 4 always ends the item, whatever the mode.
                mWordData.currentPlayType = 5
            }

            0 -> {
                if (WalkmanSettings.getPlayMode(context) == 0) {
                    if (WalkmanSettings.getWordSpell(context)) {
                        // Spelling is chosen only for words made entirely of ASCII letters.
                        // "apple" goes to step 1, while "ice cream" falls through to the meaning
                        // check.
                        if (mWordData.word.matches(Regex("^[A-Za-z]+$"))) {
                            mWordData.currentPlayType = 1
                        } else if (mWordData.mean.toSpeakMean().isNullOrEmpty()) {
                            mWordData.currentPlayType = 5
                        } else mWordData.currentPlayType = 2
                    } else {
                        if (mWordData.mean.toSpeakMean().isNullOrEmpty()) {
                            mWordData.currentPlayType = 5
                        } else mWordData.currentPlayType = 2
                    }
                }

                if (WalkmanSettings.getPlayMode(context) == 1) {
                    if (WalkmanSettings.getPlayMean(context)) {
                        if (mWordData.mean.toSpeakMean().isNullOrEmpty()) {
                            if (mWordData.enSentence.isNullOrEmpty()) {
                                if (WalkmanSettings.getPlaySentenceCn(context)) {
                                    if (mWordData.cnSentence.isNullOrEmpty()) {
                                        mWordData.currentPlayType = 5
                                    } else mWordData.currentPlayType = 4
                                } else mWordData.currentPlayType = 5
                            } else mWordData.currentPlayType = 3
                        } else mWordData.currentPlayType = 2
                    } else mWordData.currentPlayType = 3
                }

                if (WalkmanSettings.getPlayMode(context) == 2) {
                    mWordData.playTimes++
                    KLog.d("data.playTimes  ${mWordData.playTimes}")
                    if (mWordData.playTimes < WalkmanSettings.getPlayTimes(context)) {
                        mWordData.currentPlayType = 0
                    } else {
                        // Only this branch resets playTimes, so a new word in mode 2 starts
                        // counting from zero after a full round from step 0.
                        mWordData.playTimes = 0
                        mWordData.currentPlayType = 5
                    }
                }
            }
        }
    }
}
