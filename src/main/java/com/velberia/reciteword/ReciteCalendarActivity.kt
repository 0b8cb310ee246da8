/*
 * Shows a month calendar of one book's daily word-reciting records and the chosen day's learned,
 * reviewed and duration figures. The book id and name come from the intent extras that the
 * companion launcher sets. Month data arrives through the view model's listData. It is cached in
 * recordMap under its "yyyy-MM" key and marks the recorded days on the calendar decorator.
 * loadDate serves a month from that cache or asks the view model to fetch it, and oldestDateData
 * sets the earliest month the calendar can show.
 */
package com.velberia.reciteword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.velberia.R
import com.velberia.ciba.base.BaseActivity
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.databinding.ActivityReciteCalendarBinding
import com.velberia.reciteword.model.CalendarListModel
import com.velberia.reciteword.model.CalendarModel
import com.velberia.reciteword.view.ReciteCalendarDecorator
import com.velberia.setting.RemindActivity
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ReciteCalendarActivity : BaseActivity() {
    private lateinit var binding: ActivityReciteCalendarBinding
    private val viewModel: ReciteCalendarViewModel by viewModels()
    /**
     * The outer key is the month as "yyyy-MM" and the inner key is the day as "yyyy-MM-dd". A
     * month fetched with no records is stored with an empty map and still counts as cached.
     */
    private val recordMap = HashMap<String, HashMap<String, CalendarModel>>()
    /**
     * Anyone can read it, but only onDaySelected replaces it.
     */
    var selectedDay = Calendar.getInstance()
        private set
    private val simpleDateFormat = SimpleDateFormat("yyyy-MM", Locale.CHINA)
    private var bookId: Int = 0
    private var bookName: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bookId = intent.getIntExtra("bookId", 0)
        bookName = intent.getStringExtra("bookName")
        binding = DataBindingUtil.setContentView(this, R.layout.el)

        binding.dailyCalendar.setFirstDayOfWeek(Calendar.MONDAY)
        binding.btnAlertSetting.setOnClickListener {
            val intent = Intent(mContext, RemindActivity::class.java)
            mContext.startActivity(intent)

            val eventParcel = EventParcel.newBuilder()
            eventParcel.eventName("words_calendar_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("btn", "setting")
                    .build()
                    .apply {
                        KsoStatic.onEvent(this)
                    }
        }

        viewModel.oldestDateData.observe(this) {
            // Moved to the first day of the reported month, so the whole of that month stays
            // reachable but nothing earlier does.
            val minDate = Calendar.getInstance()
            minDate.time = it.time
            minDate[Calendar.DATE] = 1
            binding.dailyCalendar.setMinDateNew(minDate.time.time)
        }

        viewModel.listData.observe(this) {
            val decorator = binding.dailyCalendar.currentDecorator as ReciteCalendarDecorator
            recordMap[it.dateString] = it.map
            val calendar = Calendar.getInstance()
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            // Only the day of month is added, so a record on day 15 marks cell 15 on the month
            // view that the decorator draws.
            it.map.keys.forEach {
                sdf.parse(it)?.apply { calendar.time = this }
                decorator.hasRecordList.add(calendar[Calendar.DATE])
            }
            decorator.simpleMonthView.invalidate()
            // Every arrival of month data resets the selection and the figures to the current
            // moment.
            onDaySelected(Calendar.getInstance())
        }
        EventParcel.newBuilder().eventName("words_calendar_show")
                .eventType(EventType.GENERAL)
                .build()
                .apply {
                    KsoStatic.onEvent(this)
                }
    }

    /**
     * A cached month is posted again with setValue so the listData observer runs again. An
     * uncached month is fetched only when bookName is non-null; otherwise nothing happens.
     */
    fun loadDate(date: Date) {
        if (!recordMap.containsKey(simpleDateFormat.format(date))) {
            bookName?.apply {
                viewModel.loadCalendarData(mContext, bookId, this, date)
            }

        } else {
            viewModel.listData.value = recordMap[simpleDateFormat.format(date)]?.let { CalendarListModel(simpleDateFormat.format(date), it) }
        }
    }

    /**
     * Looks up the month map by "yyyy-MM" and then the day by "yyyy-MM-dd". If either is missing,
     * all three counters show 0.
     */
    fun onDaySelected(calendar: Calendar) {
        selectedDay = calendar

        val ym = SimpleDateFormat("yyyy-MM", Locale.CHINA).format(calendar.time)
        val data = recordMap[ym]
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.time)

        if (data == null) {
            binding.tvAlreadyLearn.setText("0")
            binding.tvReviewLearn.setText("0")
            binding.tvStudyDayLearn.setText("0")
        }

        data?.let {
            val model = it[today]
            if (model == null) {
                binding.tvAlreadyLearn.setText("0")
                binding.tvReviewLearn.setText("0")
                binding.tvStudyDayLearn.setText("0")
            }
            model?.let {
                binding.tvAlreadyLearn.setText(it.learnedWordCount.toString())
                binding.tvReviewLearn.setText(it.reviewedWordCount.toString())
                // The third counter shows learnedDuration as the server sent it.
                binding.tvStudyDayLearn.setText(it.learnedDuration.toString())
            }
        }
    }

    companion object {
        /**
         * Sets the two extras that onCreate reads; if bookId is absent there, it falls back to 0.
         */
        fun startActivity(context: Context, bookId: Int, bookName: String) {
            val intent = Intent(context, ReciteCalendarActivity::class.java)
            intent.putExtra("bookId", bookId)
            intent.putExtra("bookName", bookName)
            context.startActivity(intent)
        }
    }
}
