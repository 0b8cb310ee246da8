package com.velberia.daily.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.velberia.ciba.ui.library.calendar.CalendarView;
import com.velberia.ciba.ui.library.calendar.DayPickerView;
import com.velberia.ciba.ui.library.calendar.SimpleMonthView;
import com.velberia.daily.view.DailyCalendarDecorator;
import com.velberia.daily.viewmodel.DailyCalendarViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 每日一句日历：按月显示，已读的日子染色；点一天即回调该日期并关闭。
 */
public class DailyCalendarWindow extends DialogFragment {

    public interface OnDateSelectedListener {
        void onDateSelected(Date selectedDate);
    }

    /**
     * SimpleDateFormat keeps parsing state, so each dialog owns one and uses it only on the main
     * thread.
     */
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * The page's date (yyyy-MM-dd); its month is shown first and its day is marked.
     */
    private String mDate;
    private OnDateSelectedListener mDateSelectedListener;

    public void show(String date, FragmentManager manager) {
        mDate = date;
        show(manager, DailyCalendarWindow.class.getSimpleName());
    }

    public void setDateSelectedListener(OnDateSelectedListener listener) {
        mDateSelectedListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        CalendarView calendarView = new CalendarView(inflater.getContext());
        DailyCalendarDecorator decorator = new DailyCalendarDecorator(inflater.getContext());
        calendarView.setDecorator(decorator, 0);
        DayPickerView pickerView = calendarView.getDayPickerView();
        // Scoped to this dialog fragment, so the view model outlives a view rebuild but not the
        // dialog.
        DailyCalendarViewModel viewModel = new ViewModelProvider(this).get(DailyCalendarViewModel.class);

        // Each month shown asks the server which of its days were read.
        pickerView.setCalendarPageChangeListener((position, month) -> viewModel.loadDailyReadList(month));
        // The click listener is attached only when a result arrives, and only to the month on
        // screen at that moment.
        viewModel.getSearchResults().observe(getViewLifecycleOwner(), dateList -> {
            SimpleMonthView monthView = pickerView.getCurrentMonthView();
            // With no month view yet, the result is dropped.
            if (monthView == null) {
                return;
            }
            monthView.setOnDayClickListener((view, day) -> {
                if (mDateSelectedListener != null) {
                    mDateSelectedListener.onDateSelected(day.getTime());
                }
                // Dismisses even when no listener is set.
                dismiss();
            });
            try {
                // A ParseException is only logged, and the marks stay as they were.
                decorator.setSelectedDays(mDate, dateList);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        });

        // Days after today have no sentence yet.
        calendarView.setMaxDate(System.currentTimeMillis());
        // The range starts 100 years before today.
        Calendar minDate = Calendar.getInstance();
        minDate.add(Calendar.YEAR, -100);
        // Shows the latest month (this month) ...
        calendarView.setMinDateNew(minDate.getTimeInMillis());
        // ... then steps back to the page's month.
        try {
            Calendar target = Calendar.getInstance();
            target.setTime(mFormat.parse(mDate));
            Calendar today = Calendar.getInstance();
            // Whole months back: today in month 2 of year Y and a page in month 10 of year Y-1
            // gives 12 + 2 - 10 = 4.
            int monthsBack = (today.get(Calendar.YEAR) - target.get(Calendar.YEAR)) * 12
                    + today.get(Calendar.MONTH) - target.get(Calendar.MONTH);
            // 0 is this month, which is already shown; a page date in a later month gives a
            // negative count and is skipped too.
            if (monthsBack > 0) {
                pickerView.setPosition(pickerView.getPosition() - monthsBack);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendarView;
    }
}
