/*
 * Customizes a calendar picker for the word-recitation screen by implementing ICalendarDecorator.
 * It paints weekday titles and each day cell, lays out a month label, a back-to-today button and
 * previous/next buttons, and logs clicks as statistic events. The picker hands it a
 * SimpleMonthView through attachMonthView and the header views through initCustomView, and the
 * later draw and layout callbacks read those stored references. Day clicks, returning to today and
 * page changes are forwarded to the hosting ReciteCalendarActivity when the month view's context
 * is one, and cell drawing asks that activity for the selected day. hasRecordList holds the day
 * numbers that get a small dot above the number.
 */
package com.velberia.reciteword.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.ui.library.Utils;
import com.velberia.ciba.ui.library.calendar.DayPickerView;
import com.velberia.ciba.ui.library.calendar.ICalendarDecorator;
import com.velberia.ciba.ui.library.calendar.SimpleMonthView;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.reciteword.ReciteCalendarActivity;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/*
 * 日历控件自定义
 */
@Keep
public class ReciteCalendarDecorator implements ICalendarDecorator {
    /**
     * Set by attachMonthView; the sizing, drawing and click methods read it without a null check,
     * so it must be attached before they run.
     */
    public SimpleMonthView simpleMonthView;
    private final TextPaint mDayOfWeekPaint = new TextPaint();
    private final TextPaint mDayInCurrentMonthPaint = new TextPaint();
    private final TextPaint mTodayPaint = new TextPaint();
    private final Paint mCirclePaint = new Paint();

    /**
     * Day-of-month numbers, not full dates, so a listed number gets the record dot in whichever
     * month is being drawn.
     */
    public List<Integer> hasRecordList = new ArrayList<>();
    /**
     * Holds today's day of month once attachMonthView has run.
     */
    private int selectedDay = 0;

    /**
     * Found by initCustomView; onLayoutCustomView, onLayoutPrev and onLayoutNext position against
     * it, so initCustomView must run before any of them.
     */
    private TextView tvMonth;
    private View btnBackToday;
    /**
     * btnPrev is stored by onLayoutPrev and read by onLayoutNext to place the next button to its
     * right.
     */
    private View btnPrev, btnNext;

    /**
     * Radius of the filled circle behind the selected day, 17.5dp in pixels; the record dot uses
     * the 2dp radius below.
     */
    private int todayCircleRadius;
    private int learnCircleRadius;

    /**
     * Only fixes colors, sizes and alignment of the paints; the day-number paint gets its color
     * per cell in onDrawEachDay, and center alignment lets drawText take a cell's center x
     * directly.
     */
    @SuppressLint("WrongConstant")
    @Keep
    public ReciteCalendarDecorator(Context context) {
        mDayOfWeekPaint.setColor(context.getResources().getColor(R.color.dk));
        mDayOfWeekPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.ahy));
        mDayOfWeekPaint.setTextAlign(Paint.Align.CENTER);
        mDayOfWeekPaint.setAntiAlias(true);
        mDayOfWeekPaint.setStyle(Paint.Style.FILL);


        mDayInCurrentMonthPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.ahx));
        mDayInCurrentMonthPaint.setTextAlign(Paint.Align.CENTER);
        mDayInCurrentMonthPaint.setAntiAlias(true);
        mDayInCurrentMonthPaint.setStyle(Paint.Style.FILL);

        mTodayPaint.setColor(context.getResources().getColor(R.color.cn));
        mTodayPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.ahx));
        mTodayPaint.setTextAlign(Paint.Align.CENTER);
        mTodayPaint.setAntiAlias(true);
        mTodayPaint.setStyle(Paint.Style.FILL);
        todayCircleRadius = Utils.dpToPx(17.5f, context);

        // Starts in color cq; onDrawEachDay switches it between cn and cq on every cell.
        mCirclePaint.setColor(context.getResources().getColor(R.color.cq));
        learnCircleRadius = Utils.dpToPx(2f, context);
    }

    @Override
    public int providePreferredHeight() {
        return simpleMonthView.getDefaultPreferredHeight();
    }

    @Override
    public int providePreferredWidth() {
        return simpleMonthView.getDefaultPreferredWidth();
    }

    @Override
    public boolean onDrawMonth(Canvas canvas, Date monthOfFirstDay, float leftOfFirstDay, float baselineOfMonthTitle) {
        // Draws no month title itself; the visible month text comes from tvMonth, which the
        // page-change listener updates.
        return true;
    }

    @Override
    public void attachMonthView(SimpleMonthView simpleMonthView) {
        this.simpleMonthView = simpleMonthView;
        // Today's day of month in the default time zone, for example 17 on the seventeenth.
        Calendar calendar = Calendar.getInstance();
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        // 对应日期的点击
        if (this.simpleMonthView != null) {
            this.simpleMonthView.setOnDayClickListener((view, mCalendar) -> {
                // The click is acted on and logged only when the month view sits in a
                // ReciteCalendarActivity; in any other context it does nothing.
                if (simpleMonthView.getContext() instanceof ReciteCalendarActivity) {
                    ((ReciteCalendarActivity) simpleMonthView.getContext()).onDaySelected(mCalendar);
                    EventParcel.Builder builder = EventParcel.newBuilder();
                    builder.eventName("words_calendar_click");
                    builder.eventType(EventType.GENERAL);
                    builder.eventParam("btn", "day");
                    KsoStatic.onEvent(builder.build());
                }
            });
        }
    }

    @Override
    public boolean onDrawDaysOfWeek(Canvas canvas, String dayTitle, float left, float baseline) {
        // The paint is center-aligned, so left is used as the horizontal center of the weekday
        // title.
        canvas.drawText(dayTitle, left, baseline, mDayOfWeekPaint);
        return true;
    }

    @Override
    public boolean onDrawEachDay(Canvas canvas, int day, int left, int top, int right, int bottom) {
        // Today and enablement come from the month view; a disabled day still shows its number,
        // drawn in color dm instead of de.
        boolean isDayToday = simpleMonthView.isDayToday(day);
        boolean isDayEnabled = simpleMonthView.isDayEnabled(day);
        int centerX = left + (right - left) / 2;
        int centerY = top + (bottom - top) / 2;

        // 画对应日期的文字
        if (isDayEnabled) {
            mDayInCurrentMonthPaint.setColor(simpleMonthView.getContext().getResources().getColor(R.color.de));
        } else {
            mDayInCurrentMonthPaint.setColor(simpleMonthView.getContext().getResources().getColor(R.color.dm));
        }
        Paint.FontMetrics fontMetrics = mDayInCurrentMonthPaint.getFontMetrics();
        float fontHeight = fontMetrics.top;
        float fontBottom = fontMetrics.bottom;
        // fontMetrics.top is negative and bottom positive, so this centers the text box on
        // centerY: with top -30 and bottom 8, baseline = centerY + 15 - 4 = centerY + 11.
        int baseline = (int) (centerY - fontHeight / 2 - fontBottom / 2);
        // 画选中标记
        boolean isSelectedDay;
        if (simpleMonthView.getContext() instanceof ReciteCalendarActivity) {
            isSelectedDay = simpleMonthView.sameDay(day, ((ReciteCalendarActivity) simpleMonthView.getContext()).getSelectedDay());
        }else{
            isSelectedDay = false;
        }
        // Today's cell shows 今 instead of its number, whether or not it is selected.
        String text = isDayToday ? "今" : String.valueOf(day);
        if (isSelectedDay) {
            // The circle is drawn before the text so the number sits on top of it, and the
            // selected number uses mTodayPaint in color cn.
            canvas.drawCircle(centerX, centerY, todayCircleRadius, mCirclePaint);
            canvas.drawText(text, centerX, baseline, mTodayPaint);
            // The color set here is what the record dot below is drawn with, so on the selected
            // day the dot is cn and elsewhere cq; the paint keeps it until the next cell sets it
            // again.
            mCirclePaint.setColor(simpleMonthView.getContext().getResources().getColor(R.color.cn));
        } else {
            canvas.drawText(text, centerX, baseline, mDayInCurrentMonthPaint);
            mCirclePaint.setColor(simpleMonthView.getContext().getResources().getColor(R.color.cq));
        }

        // 画学习记录的点
        centerY = top + Utils.dpToPx(13f, simpleMonthView.getContext()) + learnCircleRadius / 2;
        // centerY was just moved to 13dp plus half the dot radius below the cell top, apart from
        // the text center: at density 2 that is 26 + 4 / 2 = 28px below top.
        if (hasRecordList.contains(Integer.valueOf(day))) {
            canvas.drawCircle(centerX, centerY, learnCircleRadius, mCirclePaint);
        }
        return true;
    }

    @Override
    public boolean onLayoutPrev(View view, int left, int top, int right, int bottom) {
        btnPrev = view;
        // Places the button 10dp right of the month label and centers it on the label row 10dp
        // from the top, ignoring the given bounds: with a 60px label and 40px button at density 2,
        // viewTop = 20 + 10 = 30.
        int space = Utils.dpToPx(10f, view.getContext());
        int verticalTopSpace = Utils.dpToPx(10f, view.getContext());
        int viewLeft = tvMonth.getRight() + space;
        int viewTop = verticalTopSpace + (tvMonth.getMeasuredHeight() - view.getMeasuredHeight()) / 2;
        view.layout(
                viewLeft,
                viewTop,
                viewLeft + view.getMeasuredWidth(),
                viewTop + view.getMeasuredHeight()
        );
        return true;
    }

    @Override
    public boolean onLayoutNext(View view, int left, int top, int right, int bottom) {
        // Placed 15dp right of the previous button, so onLayoutPrev must have stored btnPrev
        // first; the given bounds are ignored here too.
        int space = Utils.dpToPx(15f, view.getContext());
        int verticalTopSpace = Utils.dpToPx(10f, view.getContext());
        int viewLeft = btnPrev.getRight() + space;
        int viewTop = verticalTopSpace + (tvMonth.getMeasuredHeight() - view.getMeasuredHeight()) / 2;
        view.layout(
                viewLeft,
                viewTop,
                viewLeft + view.getMeasuredWidth(),
                viewTop + view.getMeasuredHeight()
        );
        return true;
    }

    @Override
    public void initCustomView(DayPickerView pickerView) {
        // All three ids must exist in the picker's layout; the month label and today button are
        // kept for later layout.
        tvMonth = pickerView.findViewById(R.id.d4i);
        btnBackToday = pickerView.findViewById(R.id.lx);
        ViewPager viewPager = pickerView.findViewById(R.id.a7m);
        // 今天
        btnBackToday.setOnClickListener((v) -> {
            if(simpleMonthView.getContext() instanceof ReciteCalendarActivity) {
                ((ReciteCalendarActivity) simpleMonthView.getContext()).onDaySelected(Calendar.getInstance());
            }
            // When the adapter's last page is already showing, only a redraw is needed to show the
            // new selection; otherwise the picker moves to that page. getAdapter() must be
            // non-null here.
            if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
                simpleMonthView.invalidate();
            } else {
                pickerView.setPosition(viewPager.getAdapter().getCount() - 1);
            }
            EventParcel.Builder builder = EventParcel.newBuilder();
            builder.eventName("words_calendar_click");
            builder.eventType(EventType.GENERAL);
            builder.eventParam("btn","today");
            KsoStatic.onEvent(builder.build());
        });
        // 翻页
        pickerView.setCalendarPageChangeListener((position, mCalendar) -> {
            // On each page change the label is reformatted from the page's date and the activity,
            // if it hosts the view, is asked to load data for that date.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(mCalendar);
            tvMonth.setText(updateMonthYearLabel(calendar));
            if(simpleMonthView.getContext() instanceof ReciteCalendarActivity) {
                ((ReciteCalendarActivity) simpleMonthView.getContext()).loadDate(mCalendar);
            }
        });
    }


    // 标题
    private String updateMonthYearLabel(Calendar mCalendar) {
        // A new formatter per call; MM pads the month to two digits, so month 3 shows as 03 after
        // the four-digit year.
        SimpleDateFormat mMonthYearLabelFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
        return mMonthYearLabelFormat.format(mCalendar.getTime());
    }

    @Override
    public void onLayoutCustomView(View customView, int viewWidth) {
        // The label sits 15dp from the left and 10dp from the top; the today button is
        // right-aligned 15dp inside viewWidth and centered on the label, e.g. viewWidth 1080,
        // button 120 and 30px margin give left 930.
        int learnLeft = Utils.dpToPx(15f, customView.getContext());
        int learnRight = Utils.dpToPx(15f, customView.getContext());
        int verticalTopSpace = Utils.dpToPx(10f, customView.getContext());
        tvMonth.layout(learnLeft, verticalTopSpace, (learnLeft + tvMonth.getMeasuredWidth()), verticalTopSpace + tvMonth.getMeasuredHeight());
        int tvBackTop = verticalTopSpace + (tvMonth.getMeasuredHeight() - btnBackToday.getMeasuredHeight()) / 2;
        int tvBackLeft = viewWidth - btnBackToday.getMeasuredWidth() - learnRight;

        btnBackToday.layout(tvBackLeft, tvBackTop, (tvBackLeft + btnBackToday.getMeasuredWidth()), tvBackTop + btnBackToday.getMeasuredHeight());
    }

    @Override
    public boolean isVisibilityHidePrev() {
        return false;
    }

    @Override
    public boolean isVisibilityHideNext() {
        return false;
    }

    @Override
    public void onPrevClick(boolean isLimit) {
        // A toast tells the user the earliest month is reached only when the picker reports the
        // limit; the click is logged as left either way.
        if (isLimit) {
            KToast.show(simpleMonthView.getContext(), "已切换至最早的月份");
        }
        EventParcel.Builder builder = EventParcel.newBuilder();
        builder.eventName("words_calendar_click");
        builder.eventType(EventType.GENERAL);
        builder.eventParam("btn","left");
        KsoStatic.onEvent(builder.build());
    }

    @Override
    public void onNextClick(boolean isLimit) {
        // Same as onPrevClick for the latest month, logged as right.
        if (isLimit) {
            KToast.show(simpleMonthView.getContext(), "已切换至最近的月份");
        }
        EventParcel.Builder builder = EventParcel.newBuilder();
        builder.eventName("words_calendar_click");
        builder.eventType(EventType.GENERAL);
        builder.eventParam("btn","right");
        KsoStatic.onEvent(builder.build());
    }

    @Override
    public boolean autoMeasure() {
        return true;
    }
}
