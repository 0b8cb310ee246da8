/*
 * Loads the word list for a walkman playback session and works out where playback resumes.
 * initWalkmanData(Bundle) reads the entry source, system flag, book name, list binder and order
 * mode from the bundle. The private overload then picks the list source on an IO coroutine
 * according to walkmanFrom: the book last saved in SpUtils, a WalkmanWordListData binder, or the
 * migration callback. Lists taken from the binder or the callback go through saveWalkmanDataDB and
 * insertDataToRoom, which write them to Room and set playIndex from the saved index and order
 * mode. The outcome reaches the caller as code 0, 1 or 2, and loadWordInfo separately fetches one
 * word's card details into wordInfoData.
 */
package com.velberia.walkman

import android.app.Application
import android.os.Bundle
import android.os.IBinder
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.velberia.ciba.base.room.KRoomDB
import com.velberia.ciba.base.room.WalkmanDao
import com.velberia.ciba.base.utils.Crypto
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.ciba.base.utils.UrlConst
import com.velberia.walkman.data.WalkmanWordListData
import com.velberia.walkman.data.WordData
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import org.json.JSONArray
import org.json.JSONObject

class WalkmanViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Receives a value only when loadWordInfo gets a status-0 response, so observers see nothing
     * for failed requests.
     */
    val wordInfoData = MutableLiveData<WordData>()

    /**
     * System books carry the system-recommended suffix in this name, and an empty name means no
     * book. getShowBookName strips the suffix for display.
     */
    var walkmanBookName = ""//当前播放的单词表名称
    @JvmField
    var walkmanIsSystem = true//当前播放的单词本是否是系统推荐
    @JvmField
    var walkmanOrderMode = -2//本次播放的顺序错乱方式
    @JvmField
    var walkmanFrom = 0 //本次walkman入口来源

    /**
     * Set through setJoinPlaying and used once at the end of a successful load, where it moves
     * playIndex one step forward and is then cleared.
     */
    private var isJoinPlaying = false//本次walkman入口打开 单词表 是否在之前已存在，已经处于播放状态
    private var playIndex = 0//本次播放位置， 0-(size-1)

    private fun initWalkmanData(
        intentBookName: String,
        walkmanListBinder: IBinder?,
        intentOrder: Int,
        walkmanDownloadUrl: String,
        callback: (Int, MutableList<WordData>?) -> Unit
    ) {
        // The whole load runs on Dispatchers.IO because it makes Room and SpUtils calls, so
        // callback is also invoked on that worker thread.
        viewModelScope.launch(Dispatchers.IO) {
            // Resets the index from any earlier session. The branches below only raise it when a
            // saved index is still valid.
            setPlayIndex(0)
            // Source 0 takes its name from SpUtils instead. For other sources a system book gets
            // the suffix appended once, so "Book" becomes "Book(词霸推荐)" and a name that already
            // ends with it is kept as is.
            if (walkmanFrom != 0) {
                walkmanBookName =
                    if ((walkmanIsSystem) && (!(intentBookName.endsWith("(词霸推荐)")))) {
                        intentBookName + "(词霸推荐)"
                    } else {
                        intentBookName
                    }
            }
            val walkmanDao = KRoomDB.getInstance().walkmanDao()
            val list = mutableListOf<WordData>()
            when (walkmanFrom) {
                0 -> {
                    walkmanBookName =
                        SpUtils.getValue("walkman_book_name", "")//单词表名字
                    if (walkmanBookName.isEmpty()) {//title名字为空则认为此单词表不存在
                        walkmanBookName = ""
                        callback.invoke(1, null)
                        return@launch
                    }
                    // Overrides the bundle's walkmanIsSystem with a value derived from the saved
                    // name's suffix.
                    walkmanIsSystem =
                        walkmanBookName.endsWith("(词霸推荐)")//该单词表是否是系统推荐

                    if (walkmanIsSystem) {//该单词表是 系统推荐
                        // A system book is read back from the Room rows saved earlier, so nothing
                        // is written here. A saved index past the end is dropped: with 10 words, a
                        // saved index of 10 becomes 0.
                        val dataList = walkmanDao.queryDataByBookName(walkmanBookName)
                        list.addAll(dataList.map {
                            WordData(
                                it.word,
                                it.symbol,
                                it.mean,
                                it.enSentence,
                                it.cnSentence,
                                it.position,
                                it.isLoadNet
                            )
                        })
                        playIndex = SpUtils.getValue("walkman_index", 0)
                        if (list.size <= playIndex) {
                            playIndex = 0
                        }
                        walkmanOrderMode =
                            SpUtils.getValue("walkman_book_order", -1)
                    } else {//该单词表是 非系统推荐
                        val walkmanAppDelegate = WalkmanAppDelegate.instance
                        val migrationTempCallback = walkmanAppDelegate?.migrationTempCallback
                        // The list is fetched again through the migration callback. If the
                        // delegate or callback is null, dataPair is null, the list stays empty and
                        // the result is code 0.
                        val dataPair =
                            migrationTempCallback?.getDataFromGlossaryMainOrChoose(
                                walkmanBookName,
                                walkmanIsSystem,
                                walkmanDownloadUrl
                            )
                        if (dataPair != null) {
                            if (dataPair.second.isEmpty()) {//单词列表为空则认为此单词表不存在
                                walkmanBookName = ""
                                callback.invoke(1, null)
                                return@launch
                            }
                            list.addAll(dataPair.second)
                            walkmanOrderMode = dataPair.first
                            saveWalkmanDataDB(walkmanDao, list, dataPair.first)//保存单词表的具体单词到DB
                        }
                    }
                }
                // The binder must be a WalkmanWordListData. Otherwise the list stays empty, code 0
                // is returned, and the order mode comes from the bundle.
                2, 3, 4 -> {
                    (walkmanListBinder as? WalkmanWordListData)?.apply {
                        list.addAll(this.getList())
                        walkmanOrderMode = intentOrder
                        saveWalkmanDataDB(walkmanDao, list, intentOrder)//保存单词表的具体单词到DB
                    }
                }
                // Same fetch as the non-system source-0 branch, but an empty list here is not
                // reported as a missing book. It falls through to code 0.
                1, 5 -> {
                    val walkmanAppDelegate = WalkmanAppDelegate.instance
                    val migrationTempCallback = walkmanAppDelegate?.migrationTempCallback
                    val dataPair =
                        migrationTempCallback?.getDataFromGlossaryMainOrChoose(
                            walkmanBookName,
                            walkmanIsSystem,
                            walkmanDownloadUrl
                        )
                    if (dataPair != null) {
                        list.addAll(dataPair.second)
                        walkmanOrderMode = dataPair.first
                        saveWalkmanDataDB(walkmanDao, list, dataPair.first)//保存单词表的具体单词到DB
                    }
                }
            }
            // Code 1 means the book itself is missing and code 0 means any other empty result.
            // Neither case writes the name or order to SpUtils.
            if (list.isEmpty()) {//其他原因导致的，返回为空都是0
                callback.invoke(0, null)
                return@launch
            }
            // These values are written only after a non-empty load and are read back by the next
            // source-0 entry. saveWalkmanDataDB compares against the previous values, so it must
            // run before these writes.
            SpUtils.putValue("walkman_book_name", walkmanBookName)
            SpUtils.putValue("walkman_book_order", walkmanOrderMode)
            if (isJoinPlaying) {
                isJoinPlaying = false
                // Resumes at the next word. For example, index 3 of 10 becomes 4, the last index 9
                // wraps to 0, and an index of 0 stays 0.
                playIndex =
                    if (playIndex != 0 && playIndex + 1 < list.size)
                        playIndex + 1
                    else
                        0
            }
            callback.invoke(2, list)
        }
    }

    /**
     * Logs every bundle entry, then reads each field with a default (source 0, system true, empty
     * name, order -1) before calling the coroutine loader.
     */
    fun initWalkmanData(bundle: Bundle, callback: (Int, MutableList<WordData>?) -> Unit) {
        for (key in bundle.keySet()) {
            KLog.d("initWalkmanData  key = $key   value = ${bundle.get(key)}");
        }
        walkmanFrom = bundle.getInt("walkmanFrom", 0)
        walkmanIsSystem = bundle.getBoolean("walkmanIsSystem", true)
        val walkManBookName = bundle.getString("walkManBookName") ?: ""
        val wordlistDataBundle = bundle.getBundle("walkmanList")//当前播放单词表
        val walkmanListBinder = wordlistDataBundle?.getBinder("walkmanListBinder")
        initWalkmanData(
            walkManBookName,
            walkmanListBinder,
            bundle.getInt("walkmanOrderMode", -1),
            bundle.getString("walkmanDownloadUrl") ?: "",
            callback
        )
    }

    /**
     * Decides whether the book's Room rows are replaced and whether the saved index can be reused.
     * currentOrderMode is the order saved by the previous successful load.
     */
    suspend fun saveWalkmanDataDB(
        walkmanDao: WalkmanDao,
        list: MutableList<WordData>,
        orderMode: Int
    ) {
        val currentOrderMode = SpUtils.getValue("walkman_book_order", -1)
        // With no book name, nothing is stored and playIndex keeps the 0 set at the start of the
        // load.
        if (walkmanBookName.isEmpty()) {
            return
        }
        val dbBookCount = walkmanDao.queryCountByBookName(walkmanBookName)
        if (walkmanIsSystem) {
            // A changed word count replaces the rows, and playIndex stays 0.
            if (dbBookCount != list.size) {//如果数据库存储的单词数量不一样的情况，认为是单词表有改动，更新数据库
                insertDataToRoom(list, walkmanDao, true)
            } else if (currentOrderMode == orderMode) {//乱序方式相同
                // Same count and same order: the saved index is kept only if it is below the
                // stored count and the last saved book is this one.
                playIndex = SpUtils.getValue("walkman_index", 0)
                if (!(dbBookCount > playIndex && SpUtils.getValue(
                        "walkman_book_name",
                        ""
                    ) == walkmanBookName)
                ) {
                    playIndex = 0
                }
            } else {//乱序方式不同
                // Order changed: playback restarts at 0 and the rows are inserted without deleting
                // the book's existing rows first.
                playIndex = 0
                insertDataToRoom(list, walkmanDao, false)
            }
        } else {//非系统表，都更新数据库表
            insertDataToRoom(list, walkmanDao, true)
            // The saved index only applies when the same book was last played. It is dropped if it
            // is past the end of the loaded list or the order mode changed.
            if (SpUtils.getValue("walkman_book_name", "") == walkmanBookName) {//当前播放的是本单词表
                playIndex = SpUtils.getValue("walkman_index", 0)
                if ((list.size <= playIndex) || (currentOrderMode != orderMode)) {
                    playIndex = 0
                }
            }
        }
    }

    /**
     * Every row is tagged with walkmanBookName. With isDeleteBack true, that book's rows are
     * removed before the insert, so the table holds only the new list for it.
     */
    suspend fun insertDataToRoom(
        list: MutableList<WordData>,
        walkmanDao: WalkmanDao,
        isDeleteBack: Boolean
    ) {
        if (isDeleteBack) {
            walkmanDao.deleteDataByBookName(walkmanBookName)
        }
        walkmanDao.insertAll(
            list.map {
                it.toWalkmanEntity(walkmanBookName)
            }
        )
    }

    fun setJoinPlaying(value: Boolean) {
        isJoinPlaying = value
    }

    /**
     * Strips the suffix only from system books, so "Book(词霸推荐)" shows as "Book". Non-system names
     * are returned unchanged.
     */
    fun getShowBookName(): String {
        return if (walkmanBookName.isNotEmpty() && walkmanIsSystem) {
            if (walkmanBookName.endsWith("(词霸推荐)")) {
                walkmanBookName.removeSuffix("(词霸推荐)")
            } else {
                walkmanBookName
            }
        } else {
            walkmanBookName
        }
    }

    /**
     * Sources other than 0 and 1 map to an empty label.
     */
    fun getEventFrom(): String {
        return when (walkmanFrom) {
            0 -> "doudou"
            1 -> "wordnote_list"
            else -> ""
        }
    }

    fun getPlayIndex(): Int {
        return playIndex
    }

    fun setPlayIndex(value: Int) {
        playIndex = value
    }

    fun isJoinPlaying(): Boolean {
        return isJoinPlaying
    }

    /**
     * Builds a signed GET request for one word. position is passed through unchanged into the
     * resulting WordData.
     */
    fun loadWordInfo(word: String, position: Int) {
        val dict_domain = UrlConst.DICT_URL
        val url = dict_domain + "/dictionary/user/dict/cardinfo/v2"
        val params = WalkmanAppDelegate.getCommonParams()
        params.put("wordListStr", word)
        params.put("requestType", "3")
        val secret: String = Crypto.getOxfordDownloadSecret()
        val signature = WalkmanAppDelegate.getSignatureWithPath(params, url, secret)
        // The signature is computed over the params already collected, so it is added last and is
        // not part of its own input.
        params.put("signature", signature)
        val builder = OkHttpUtils.get()
        builder.url(url)
        builder.params(params)
        builder.build().execute(object : StringCallback() {
            override fun onResponse(response: String) {
                try {
                    val json = JSONObject(response)
                    val theStatus = json.optInt("status", -1)
                    // Only status 0 is handled. Other statuses, parse exceptions caught below and
                    // onError all leave wordInfoData unchanged.
                    if (theStatus == 0) {
                        val data = json.optJSONObject("data")
                        // The data object is keyed by the requested word itself.
                        val wordObj = data?.optJSONObject(word)
                        val baseInfo = wordObj?.optJSONObject("baseInfo")
                        val symbols = baseInfo?.optJSONArray("symbols")
                        val soundStr = StringBuilder()
                        val meanList = StringBuilder()

                        if (symbols != null) {
                            if (symbols.length() > 0) {
                                val ph_en = symbols.getJSONObject(0).optString("ph_en")
                                val ph_am = symbols.getJSONObject(0).optString("ph_am")
                                val ph_other = symbols.getJSONObject(0).optString("ph_other")
                                // soundStr becomes "en|am|other", and a missing field adds an
                                // empty string between the bars.
                                soundStr.append(ph_en).append("|").append(ph_am).append("|")
                                    .append(ph_other)
                            }

                            // getJSONObject(0) throws when symbols is empty. The catch below then
                            // handles it, so nothing is posted.
                            val parts = symbols.getJSONObject(0).optJSONArray("parts")
                            if (parts != null) {
                                var strTemp : JSONObject
                                var listTemp : JSONArray
                                var i = 0
                                val len = parts.length()
                                while (i < len) {
                                    strTemp = parts.optJSONObject(i)
                                    // Each part adds "part|mean1; mean2; <->". For example,
                                    // {part:"n.", means:["a","b"]} gives "n.|a; b; <->".
                                    meanList.append(strTemp.optString("part")).append("|")

                                    listTemp = strTemp.optJSONArray("means")
                                    if (listTemp != null) {
                                        var j = 0
                                        val lenMeans = listTemp.length()
                                        while (j < lenMeans) {
                                            meanList.append(listTemp.getString(j))
                                                .append("; ")
                                            j++
                                        }
                                    }

                                    // 分割字符
                                    meanList.append("<->")
                                    i++
                                }
                            }
                        }

                        val sentenceInfo = wordObj?.optJSONObject("sentenceInfo");
                        val enSentence = sentenceInfo?.optString("en")
                        val cnSentence = sentenceInfo?.optString("cn")

                        // Inside this initializer, word still refers to the requested word,
                        // because the local of the same name is not yet in scope. isLoadNet marks
                        // the data as fetched from the network.
                        val word = WordData(
                            word,
                            soundStr.toString(),
                            meanList.toString(),
                            enSentence,
                            cnSentence,
                            position,
                            isLoadNet = true
                        )

                        wordInfoData.value = word
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onError(call: Call, e: Exception, id: Int) {
            }
        })
    }
}
