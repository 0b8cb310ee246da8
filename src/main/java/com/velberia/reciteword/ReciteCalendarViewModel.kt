/*
 * Fetches one month of a book's recite calendar from the server and publishes it through two
 * LiveData fields. Once a response arrives, listData gets a CalendarListModel keyed by the
 * requested "yyyy-MM". That model holds an empty map when the status is not 1 or when parsing
 * throws. oldestDateData gets the requested month when the server sets the oldestDate flag.
 */
package com.velberia.reciteword

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velberia.ciba.base.utils.Crypto
import com.velberia.ciba.base.utils.UrlConst
import com.velberia.reciteword.model.CalendarListModel
import com.velberia.reciteword.model.CalendarModel
import com.velberia.util.Utils
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ReciteCalendarViewModel : ViewModel() {
    val listData = MutableLiveData<CalendarListModel>()
    val oldestDateData = MutableLiveData<Calendar>()

    fun loadCalendarData(
        context: Context,
        bookId: Int,
        bookName: String,
        date: Date
    ) {
        val url = UrlConst.SERVICE_URL + "/scb/recite/learn/calendar"
        val params = Utils.getCommonParams(context)
        params["bookId"] = bookId.toString()
        params["bookName"] = bookName
        params["date"] = SimpleDateFormat("yyyy-MM", Locale.CHINA).format(date)
        // Computed from every param added so far, the month included, and then added itself, so it
        // comes last.
        params["signature"] = Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret())
        val request = OkHttpUtils.get()
                .url(url)
                .params(params)
                .build()
        request.execute(object : StringCallback() {

            // Nothing is posted on a network error, so observers see nothing for that month and it
            // stays uncached.
            override fun onError(call: Call, e: Exception, id: Int) {
            }

            // postValue is used because, unlike setValue, it may be called off the main thread.
            override fun onResponse(response: String) {
                try {
                    val obj = JSONObject(response)
                    val status = obj.optInt("status")
                    if (status == 1) {
                        val messageObj = obj.getJSONObject("message")
                        // When this flag is true, the requested month's date is posted as the
                        // oldest date.
                        val oldestDate = messageObj.optBoolean("oldestDate")
                        if (oldestDate) {
                            val calendar = Calendar.getInstance()
                            calendar.time = date
                            oldestDateData.postValue(calendar)
                        }
                        val mapJson = messageObj.getJSONObject("reciteDailyInfoVOMap")
                        val map = HashMap<String, CalendarModel>()
                        // Each key is a "yyyy-MM-dd" day string; this loop variable shadows the
                        // date parameter.
                        for (date in mapJson.keys()) {
                            val dataObj = mapJson.getJSONObject(date)
                            val learnedWord = dataObj.getString("learnedWordCount")
                            val reviewedWord = dataObj.getString("reviewedWordCount")
                            val learnedDuration = dataObj.getString("learnedDuration")
                            // The arguments go in the order date, duration, learned, reviewed, and
                            // the counts stay the strings that were read.
                            val calModel = CalendarModel(date, learnedDuration, learnedWord, reviewedWord)
                            map[date] = calModel
                        }
                        // Keyed by the same "yyyy-MM" string sent in the request, which the
                        // activity uses as its cache key.
                        listData.postValue(CalendarListModel(params["date"]!!, map))
                    } else {
                        listData.postValue(CalendarListModel(params["date"]!!, HashMap()))
                    }
                } catch (e: Exception) {
                    listData.postValue(CalendarListModel(params["date"]!!, HashMap()))
                }
            }

        })
    }
}
