/*
 * Shows a bottom dialog where the user names a custom countdown and picks a target date from three
 * scroll pickers (year, month, day), limited to the range from tomorrow to five years from today.
 * initializeViews fills the name field, builds the pickers, then wires the confirm button. The
 * picker listeners share the chosen year, month and day through local variables in initSc, and
 * re-run refreshMonth and refreshDay so each list stays inside that range. On confirm the name and
 * date are checked, an event is logged, and the change is saved locally either at once or after
 * the server edit succeeds.
 */
package com.velberia.countdown

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.velberia.R
import com.velberia.ciba.base.BaseDialogFragment
import com.velberia.ciba.base.eventbus.EventBusUtils
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.databinding.DialogCountdownCustomBinding
import com.velberia.net.HttpHelper
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import java.util.Calendar

/**
 * countDownInfo is the entry being edited, and items is the caller's list, which modifyLocalData
 * changes in place.
 */
class CountDownCustomDialog(
    private val countDownInfo: CountDownInfo,
    private val items: MutableList<CountDownInfo>
) :
    BaseDialogFragment<DialogCountdownCustomBinding>() {

    override val layoutResourceId = R.layout.pg

    override val layoutWidthDp: Int
        get() = -1

    override val layoutHeightDp: Int
        get() = -2

    override val isGravityBottom: Boolean
        get() = true

    override fun customAni(): Int = 1

    override fun onResume() {
        super.onResume()
        // Keeps the keyboard open each time the dialog resumes, so the name can be typed at once;
        // onDestroyView closes it again.
        dialog?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        )
    }

    override fun initializeViews() {
        binding.ivClose.setOnClickListener { dismiss() }
        // Today's date; Calendar.MONTH is zero-based, so January is 0.
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        initTitle()
        initSc()
        clickConfirm(month, day, year)
    }

    private fun clickConfirm(
        month: Int,
        day: Int,
        year: Int
    ) {
        binding.btConfirm.setOnClickListener {
            if (CommonUtils.fastClick()) return@setOnClickListener
            if (binding.etName.text.toString().isEmpty()) {
                KToast.show(requireContext(), getString(R.string.nj))
                return@setOnClickListener
            }
            // Each picker label ends in one unit character (年, 月 or 日), and dropLast(1) leaves
            // only the digits; despite its name, monthStr0 holds the year.
            val monthStr0 = binding.scl.currentSelection.dropLast(1)
            val monthStr = binding.scm.currentSelection.dropLast(1)
            val dayStr = binding.scr.currentSelection.dropLast(1)

            // Both dates are compared as yyyyMMdd integers: today 2024-03-05 gives 20240305, and a
            // pick of 2024, 3, 6 gives 20240306. Only a date after today passes, so today itself
            // is rejected.
            val todayYearAndMonth = "${year}${add0S(month + 1)}${add0S(day)}".toInt()//今日
            val selYearAndMonth = "${monthStr0}${add0S(monthStr.toInt())}${add0S(dayStr.toInt())}".toInt()//选中
            if (selYearAndMonth <= todayYearAndMonth) {
                KToast.show(requireContext(), "目标日仅能选择今日以后的日期")
                return@setOnClickListener
            }
            // The picker values are joined without padding (for example "2024-3-6"), and initSc
            // pads each part again when it reads the date back.
            val time = "$monthStr0-$monthStr-$dayStr"
            val name = binding.etName.text.toString()
            val builder: EventParcel.Builder = EventParcel.newBuilder()
            builder.eventName("newhome_countdown_complete")
            builder.eventType(EventType.GENERAL)
            builder.eventParam("name", name)
            builder.eventParam("time", time)
            builder.eventParam("type", "zidingyi")
            KsoStatic.onEvent(builder.build())
            // When logged in, local data is updated only in the server callback, and only while
            // the fragment is still added, because modifyLocalData calls requireContext and
            // dismiss.
            if (BaseUtils.isLogin(requireContext()))
                HttpHelper.getInstance().editCountDownInfo(
                    countDownInfo.type,
                    name, time
                ) {
                    if (isAdded) modifyLocalData(name, time)
                }
            else
                modifyLocalData(name, time)
        }
    }

    /**
     * Sets status 1 and copies the new name and date into every entry of the same type, and sets
     * status 0 on all others. The list is stored only when it is non-empty, but the selected entry
     * is always stored and posted on the event bus. The new entry's text is a template with a %s
     * placeholder.
     */
    fun modifyLocalData(name: String, time: String) {
        KToast.show(requireContext(), "修改成功")
        // 先隐藏键盘再刷新数据
        hideSoftInput()
        val currentInfo = CountDownInfo(
            name,
            countDownInfo.type,
            time,
            1,
            countDownInfo.custom,
            "距离${name}还有 %s 天"
        )
        items.forEach {
            if (it.type == currentInfo.type) {
                it.item = currentInfo.item
                it.specificDate = currentInfo.specificDate
                it.status = 1
            } else it.status = 0
        }
        if (items.isNotEmpty())
            SpUtils.putValue("CountDownInfo", HttpHelper.getGson().toJson(items))
        SpUtils.putValue("CountDownSelect", HttpHelper.getGson().toJson(currentInfo))
        EventBusUtils.postEvent("modifyCountdown", currentInfo)
        dismiss()
    }

    /**
     * The first selectable date is tomorrow (today plus one day) and the last is exactly five
     * years from today. With no usable saved date, tomorrow is preselected.
     */
    private fun initSc() {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, 1)
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]

        val calendar5Y = Calendar.getInstance()
        calendar5Y.add(Calendar.YEAR, 5)
        val year5Y = calendar5Y[Calendar.YEAR]
        val month5Y = calendar5Y[Calendar.MONTH]
        val day5Y = calendar5Y[Calendar.DAY_OF_MONTH]

        var maxSelectYear = year
        var maxSelectMonth = month + 1
        var maxSelectDay = day

        // A saved date is preselected only if it parses and lies between tomorrow and the
        // five-year limit. A malformed date, such as one with fewer than three parts or with
        // non-digits, throws inside runCatching and leaves tomorrow as the default.
        runCatching {
            if (countDownInfo.specificDate.isNotEmpty()) {//自定义日期
                val time = countDownInfo.specificDate.split("-") // 2023-04-12
                val selYearAndMonth =
                    "${time[0]}${add0S(time[1])}${add0S(time[2])}".toInt()//选中
                val todayYearAndMonth =
                    "${year}${add0S(month + 1)}${add0S(day)}".toInt()//今日
                val m5YearAndMonth =
                    "${year5Y}${add0S(month5Y + 1)}${add0S(day5Y)}".toInt()//五年后
                if (selYearAndMonth in todayYearAndMonth..m5YearAndMonth) {
                    maxSelectYear = time[0].toInt()
                    maxSelectMonth = time[1].toInt()
                    maxSelectDay = time[2].toInt()
                }
            }
        }.onFailure { it.printStackTrace() }
        val listYs = arrayListOf<String>()
        // Offers every year from tomorrow's year to the five-year limit. The preselected index is
        // the offset from the first year; for example, with 2024 as the first year, 2026 gives
        // index 2.
        for (i in year..year5Y) {
            listYs.add("${i}年")
        }
        binding.scl.addItems(listYs, maxSelectYear - year)

        //月
        val listMs = arrayListOf<String>()
        refreshMonth(
            maxSelectMonth,
            month,
            month5Y,
            maxSelectYear,
            year,
            year5Y,
            listMs
        )

        //日
        val listDs = arrayListOf<String>()
        val calendarDs = Calendar.getInstance()
        refreshDay(
            maxSelectDay,
            day,
            day5Y,
            maxSelectYear,
            year,
            year5Y,
            maxSelectMonth,
            month5Y,
            month,
            listDs,
            calendarDs
        )

        // A year change may clamp the month, so the clamped month returned by refreshMonth is the
        // one passed on to refreshDay.
        binding.scl.setOnItemSelectedListener { _, _, name ->
            maxSelectYear = name.dropLast(1).toInt()
            maxSelectMonth = refreshMonth(
                maxSelectMonth,
                month,
                month5Y,
                maxSelectYear,
                year,
                year5Y,
                listMs
            )
            refreshDay(
                maxSelectDay,
                day,
                day5Y,
                maxSelectYear,
                year,
                year5Y,
                maxSelectMonth,
                month5Y,
                month,
                listDs,
                calendarDs
            )
        }
        binding.scm.setOnItemSelectedListener { _, _, name ->
            maxSelectMonth = name.dropLast(1).toInt()
            refreshDay(
                maxSelectDay,
                day,
                day5Y,
                maxSelectYear,
                year,
                year5Y,
                maxSelectMonth,
                month5Y,
                month,
                listDs,
                calendarDs
            )
        }
        binding.scr.setOnItemSelectedListener { _, _, name ->
            maxSelectDay = name.dropLast(1).toInt()
        }
    }

    /**
     * Rebuilds the day list for the chosen year and month and returns the day that stays selected.
     * In tomorrow's month the list starts at tomorrow's day, and an earlier pick moves up to it.
     * In the month five years ahead the list stops at day5Y, and a later pick moves down to it.
     * Any other month lists every day of that month.
     */
    private fun refreshDay(
        maxSelectDay: Int,
        day: Int,
        day5Y: Int,
        maxSelectYear: Int,
        year: Int,
        year5Y: Int,
        maxSelectMonth: Int,
        month5Y: Int,
        month: Int,
        listDs: ArrayList<String>,
        calendarDs: Calendar,
    ): Int {
        var maxSelectDay1 = maxSelectDay
        listDs.clear()
        var daySelPosition = maxSelectDay1 - 1
        // Moves to day 1 of the chosen month (the month is zero-based here) so that
        // getActualMaximum gives that month's length, for example 29 for February 2024.
        calendarDs[maxSelectYear, maxSelectMonth - 1] = 1
        val currentYM31 = calendarDs.getActualMaximum(Calendar.DATE)
        if (maxSelectYear == year && maxSelectMonth == month + 1) {
            // If tomorrow is the 5th of a 30-day month, the list is 5 to 30, and a pick of 12 sits
            // at position 12 - 5 = 7.
            for (i in day..currentYM31) {
                if (maxSelectDay1 == i) daySelPosition = maxSelectDay1 - day
                listDs.add("${i}日")
            }
            if (maxSelectDay1 < day) {
                maxSelectDay1 = day
                daySelPosition = 0
            }
        } else if (maxSelectYear == year5Y && maxSelectMonth == month5Y + 1) {
            for (i in 1..day5Y) {
                listDs.add("${i}日")
            }
            if (maxSelectDay1 > day5Y) {
                maxSelectDay1 = day5Y
                daySelPosition = day5Y - 1
            }
        } else {
            for (i in 1..currentYM31) {
                listDs.add("${i}日")
            }
        }
        binding.scr.addItems(listDs, daySelPosition)
        return maxSelectDay1
    }

    /**
     * Works the same way as refreshDay but for months: tomorrow's year starts at tomorrow's month,
     * and the final year ends at the month five years ahead. Returns the month that stays
     * selected, clamped when needed.
     */
    private fun refreshMonth(
        maxSelectMonth: Int,
        month: Int,
        month5Y: Int,
        maxSelectYear: Int,
        year: Int,
        year5Y: Int,
        listMs: ArrayList<String>
    ): Int {
        var maxSelectMonth1 = maxSelectMonth
        var monthSelPosition: Int
        listMs.clear()
        monthSelPosition = maxSelectMonth1 - 1
        if (maxSelectYear == year) {
            // With month = 2 (March), the list is 3 to 12; a pick of 5 sits at position 2, and a
            // pick of 1 moves up to 3 at position 0.
            for (i in month + 1..12) {
                if (maxSelectMonth1 == i) monthSelPosition = maxSelectMonth1 - (month + 1)
                listMs.add("${i}月")
            }
            if (maxSelectMonth1 < month + 1) {
                monthSelPosition = 0
                maxSelectMonth1 = month + 1
            }
        } else if (maxSelectYear == year5Y) {
            for (i in 1..month5Y + 1) {
                listMs.add("${i}月")
            }
            // In the final year, a month past month5Y + 1 moves down to the last item, whose
            // position is month5Y.
            if (maxSelectMonth1 > month5Y + 1) {
                maxSelectMonth1 = month5Y + 1
                monthSelPosition = month5Y
            } else {
                monthSelPosition = maxSelectMonth1 - 1
            }
        } else {
            for (i in 1..12) {
                listMs.add("${i}月")
            }
            monthSelPosition = maxSelectMonth1 - 1
        }
        binding.scm.addItems(listMs, monthSelPosition)
        return maxSelectMonth1
    }

    @SuppressLint("SetTextI18n")
    private fun initTitle() {
        // With a saved date, the dialog edits an existing countdown, so its name is prefilled;
        // otherwise the field starts empty. The counter and cursor then follow the text length.
        runCatching {
            if (countDownInfo.specificDate.isNotEmpty()) //edit
                binding.etName.setText(countDownInfo.item)//custom edit
            else//custom add
                binding.etName.setText("")//清空
            var length = 0
            binding.etName.text?.let { length = it.toString().length }
            binding.tvWordCount.text = "${length}/8"
            binding.etName.setSelection(length)
        }.onFailure { it.printStackTrace() }
        // Updates the n/8 counter on every text change.
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(
                c: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                var length = 0
                c?.let { length = it.length }
                binding.tvWordCount.text = "${length}/8"
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes the keyboard that onResume forced open.
        hideSoftInput()
    }

    /**
     * Parses the text before padding it, so "4" and "04" both give "04"; text with non-digits
     * throws.
     */
    private fun add0S(s: String): String {
        return if (s.toInt() < 10) "0${s.toInt()}" else s
    }

    fun add0S(i: Int): String {
        return if (i < 10) "0$i" else "$i"
    }

    /**
     * Uses the name field's window token to close the keyboard, then clears focus from the field.
     */
    private fun hideSoftInput() {
        val inputManager: InputMethodManager? =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputManager?.hideSoftInputFromWindow(binding.etName.windowToken, 0)
        binding.etName.clearFocus()
    }
}
