/*
 * WordData holds one word entry (spelling, phonetic symbol, meaning and two example sentences) and
 * presents it to the media player through IMultiBackAudioInformation. The currentPlayType field
 * picks which part mediaUri turns into a speech URL, and it also becomes part of mediaId. hasNext
 * and hasPrev read the WalkmanAudioDataSource list held by the app delegate's audio module and
 * compare this item's position against that list. An entry can pass through a Parcel via CREATOR
 * and can be copied into a WalkmanEntity.
 */
package com.velberia.walkman.data

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.evromex.media.core.MediaType
import com.evromex.media.core.audio.IMultiBackAudioInformation
import com.velberia.ciba.base.room.WalkmanEntity
import com.velberia.ciba.base.utils.Crypto
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.SharedPreferencesHelper
import com.velberia.ciba.base.utils.UrlConst
import com.velberia.util.SpeakUtils
import com.velberia.walkman.R
import com.velberia.walkman.WalkmanAppDelegate
import com.velberia.walkman.player.WalkmanAudioDataSource
import com.velberia.walkman.utils.WalkmanSettings
import com.velberia.walkman.utils.toSpeakMean

data class WordData(var word: String, var symbol: String?, var mean: String?,
                    var enSentence: String?, var cnSentence: String?,
                    val position: Int, var isLoadNet: Boolean) : IMultiBackAudioInformation {
    /**
     * Chooses the segment that mediaUri speaks: 0 is the word or a settings-dependent variant, 1
     * the word, 2 the meaning, 3 the English sentence and 4 the Chinese sentence. Any other value
     * yields an empty URL.
     */
    var currentPlayType = 0
    var playTimes = 0
    var autoPlay = false

    /**
     * Copies only the content fields. Position, currentPlayType, playTimes and autoPlay keep their
     * current values.
     */
    fun setData(data: WordData) {
        this.word = data.word
        this.symbol = data.symbol
        this.mean = data.mean
        this.enSentence = data.enSentence
        this.cnSentence = data.cnSentence
        this.isLoadNet = data.isLoadNet
    }

    override fun autoPlay(): Boolean = autoPlay

    override fun extraBundle(): Bundle = Bundle()

    override fun mediaDescription(): CharSequence = "mediaDescription"

    override fun mediaDuration(): Long = 0

    override fun mediaIconBitmap(): Bitmap? = null

    override fun mediaIconUri(): Uri? = Uri.parse("android.resource://" + WalkmanAppDelegate.applicationContext.packageName + "/" + R.drawable.walkman_bg_default);

    /**
     * Position 4 at play type 2 gives "4_2", so each segment of one word gets its own id.
     */
    override fun mediaId(): String = "${this.position}_${currentPlayType}"

    override fun mediaPosition(): Long = 0

    override fun mediaSubTitle(): CharSequence = word

    override fun mediaTitle(): CharSequence = "随身听"

    override fun mediaType(): MediaType = MediaType.AUDIO

    override fun mediaUri(): Uri? {
        val url: String = when (currentPlayType) {
            0 -> {
                // Play mode 2 with word-mean setting 1 speaks the meaning in place of the word.
                // Mode 0 with spelling on uses the pronunciation endpoint, but only for words made
                // purely of ASCII letters. A word such as "well-known" fails the regex and is
                // spoken normally.
                if (WalkmanSettings.getPlayMode(WalkmanAppDelegate.applicationContext) == 2 &&
                        WalkmanSettings.getPlayWordMean(WalkmanAppDelegate.applicationContext) == 1) {
                    SpeakUtils.getSpeakTranslateUrl(mean.toSpeakMean(), "8")
                } else if (WalkmanSettings.getPlayMode(WalkmanAppDelegate.applicationContext) == 0 &&
                        WalkmanSettings.getWordSpell(WalkmanAppDelegate.applicationContext) &&
                        word.matches(Regex("^[A-Za-z]+$"))) {
                    getSpellUrl(word)
                } else {
                    SpeakUtils.getSpeakWordUrl(word, getSpeakType())
                }
            }
            1 -> {
                SpeakUtils.getSpeakWordUrl(word, getSpeakType())
            }
            2 -> {
                SpeakUtils.getSpeakTranslateUrl(mean.toSpeakMean(), "8")
            }
            3 -> {
                SpeakUtils.getSpeakTranslateUrl(enSentence, "1")
            }
            4 -> {
                SpeakUtils.getSpeakTranslateUrl(cnSentence, "8")
            }
            else -> ""
        };

        KLog.d("mediaUri = word = $word  currentPlayType = $currentPlayType   url = $url")

        return Uri.parse(url);
    }

    override fun moduleKey(): String = "walkman"

    override fun hasNext(): Boolean {
        val audioModule = WalkmanAppDelegate.instance?.migrationTempCallback?.getAudioModule()

        val dataSource = audioModule?.dataSource() as WalkmanAudioDataSource
        // Takes the next position, clamped to the last index when this is already the final item.
        val index = if (position == dataSource.dataList.size - 1) position else position + 1;

        // Example: with 3 items and position 2, index stays 2, so this returns true while item 2's
        // play type is below 5. With position 0, index is 1, which is not last, and 1 lies in 0
        // until 3, so this returns true.
        return if (index == dataSource.dataList.size - 1  &&
                dataSource.dataList[index].currentPlayType < 5) {
            true
        } else
            position + 1 in 0 until dataSource.dataList.size
    }

    override fun hasPrev(): Boolean {
        val audioModule = WalkmanAppDelegate.instance?.migrationTempCallback?.getAudioModule()
        val index = position - 1
        val dataSource = audioModule?.dataSource() as WalkmanAudioDataSource
        // True only when position is at least 1 and position - 1 is below the list size.
        return index in 0 until dataSource.dataList.size
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel: five strings, position,
     * isLoadNet as 1 or 0, then currentPlayType.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(word)
        dest.writeString(symbol)
        dest.writeString(mean)
        dest.writeString(enSentence)
        dest.writeString(cnSentence)
        dest.writeInt(position)
        dest.writeInt(if (isLoadNet) 1 else 0)
        dest.writeInt(currentPlayType)
    }

    /**
     * Returns to the first segment. autoPlay is left unchanged.
     */
    fun resetPlayState() {
        currentPlayType = 0
        playTimes = 0
    }

    private fun getSpellUrl(spellWord: String): String {
        val map = WalkmanAppDelegate.getCommonParams()
        // Query parameters are appended after "?" as key=value& in the map's key order. The
        // signature is computed over the other parameters and the base URL, and it is added before
        // the loop. A map of a=1 plus the signature gives ".../pronunciation/cat?a=1&signature=s".
        val url = UrlConst.READ_URL + "/pronunciation/" + spellWord + "?"
        val secret = Crypto.getOxfordDownloadSecret()
        map.put("signature", WalkmanAppDelegate.getSignatureWithPath(map, url, secret))
        val sb = StringBuilder(url)
        val keySet = map.keys
        keySet.forEach { key ->
            sb.append(key + "=" + map[key] + "&")
        }
        // Drops the trailing "&"; the map always holds at least the signature entry.
        return sb.substring(0, sb.length - 1)
    }

    /**
     * 获取单词发音的类型
     */
    private fun getSpeakType(): Int {
        // A VoiceFlag of "USA", or a missing flag since "USA" is the default, gives type 3. Any
        // other stored value gives type 2.
        return if ("USA" == SharedPreferencesHelper.getStringValue(WalkmanAppDelegate.applicationContext,
                        "VoiceFlag", "USA")) 3 else 2
    }

    fun toWalkmanEntity(bookName: String): WalkmanEntity {
        val entity = WalkmanEntity()
        entity.bookName = bookName
        entity.word = word
        // Null text fields are stored as empty strings.
        entity.cnSentence = cnSentence ?: ""
        entity.enSentence = enSentence ?: ""
        entity.symbol = symbol ?: ""
        entity.mean = mean ?: ""
        entity.position = position
        entity.isLoadNet = isLoadNet
        return entity
    }


    companion object CREATOR : Parcelable.Creator<WordData> {
        override fun createFromParcel(parcel: Parcel): WordData {
            // A null word is read back as "" because the constructor needs a non-null word.
            val wordData = WordData(parcel.readString()?:"", parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt() == 1)
            // Restored after construction. playTimes and autoPlay are not parcelled, so they come
            // back as 0 and false.
            wordData.currentPlayType = parcel.readInt()
            return wordData
        }

        override fun newArray(size: Int): Array<WordData?> {
            return arrayOfNulls(size)
        }
    }
}
