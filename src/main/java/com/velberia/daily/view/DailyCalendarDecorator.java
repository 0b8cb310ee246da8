/*
 * Draws the daily reading calendar by supplying the drawing hooks of a SimpleMonthView. The month
 * view hands itself over through attachMonthView, then calls the measure and draw methods, and
 * onDrawEachDay paints every cell. A cell shows its day number, or 今 for today, optionally on a
 * filled circle for the target date, with 已读 beneath days marked as read. setSelectedDays stores
 * the target day and the read days for the displayed month, then invalidates the view, so it must
 * follow attachMonthView. Paints, radii and text offsets are built once in the constructor, and
 * only paint colors change per cell.
 */
package com.velberia.daily.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.velberia.R;
import com.velberia.ciba.ui.library.Utils;
import com.velberia.ciba.ui.library.calendar.ICalendarDecorator;
import com.velberia.ciba.ui.library.calendar.SimpleMonthView;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 每日阅读日历Decorator
 */
public class DailyCalendarDecorator implements ICalendarDecorator {
    private static final String TAG = DailyCalendarDecorator.class.getSimpleName();
    /**
     * Label drawn under each enabled day that appears in selectedDays.
     */
    private final String READ_TEXT = "已读";

    private final Context context;
    private SimpleMonthView simpleMonthView;
    /**
     * Formats day numbers with the device locale's integer digits.
     */
    private final NumberFormat mDayFormatter;

    /**
     * 日历周文本区域顶部间距
     */
    private final int mDesiredDayOfWeekPaddingTop;

    // 字体颜色
    /**
     * 日历显示内容选中颜色
     */
    private final int mSelectedTextColor;
    /**
     * 日历显示内容默认颜色
     */
    private final int mDefaultTextColor;
    /**
     * disable文本颜色
     */
    private final int mDisableTextColor;
    /**
     * 日历显示内容已读颜色
     */
    private final int mReadTextColor;
    /**
     * 日历显示内容当日颜色
     */
    private final int mDefaultTodayColor;

    // 内容画笔
    /**
     * 已读文本画笔
     */
    private final TextPaint mReadPaint = new TextPaint();
    /**
     * 当日文本画笔
     */
    private final TextPaint mTodayPaint = new TextPaint();
    /**
     * 正常日期文本画笔
     */
    private final TextPaint mDayPaint = new TextPaint();
    /**
     * 日历单日选中画笔
     */
    private final Paint mSelectPaint = new Paint();
    /**
     * 当月高亮画笔
     */
    private final Paint mHighlightedPaint = new Paint();
    /**
     * 目标日期画笔
     */
    private final Paint mTargetDayPaint = new Paint();
    /**
     * 日历周文本画笔
     */
    private final TextPaint mDayOfWeekPaint = new TextPaint();

    /**
     * 日历单日选中半径
     */
    private final int mDefaultCircleRadius;
    /**
     * 目标日期选中半径
     */
    private final int mTargetCircleRadius;
    /**
     * 当日字体偏移
     */
    private final float todayHalfLineHeight;

    /**
     * 正常日期字体偏移
     */
    private final float halfLineHeight;
    /**
     * 已读字体偏移
     */
    private final float halfReadHeight;
    /**
     * 已读天数
     */
    private List<Integer> selectedDays = new ArrayList<>();
    /**
     * 目标日期是否在当前月
     */
    private boolean isTargetDateInCurrentMonth = false;
    /**
     * 目标日期
     */
    private int targetDay = -1;

    public DailyCalendarDecorator(Context context) {
        this.context = context;
        // All resources are read once here, so theme or size changes need a new decorator.
        mDayFormatter =
                NumberFormat.getIntegerInstance(context.getResources().getConfiguration().locale);

        mDesiredDayOfWeekPaddingTop =
                context.getResources().getDimensionPixelSize(R.dimen.date_picker_day_of_week_padding_top);

        // 文本颜色
        mSelectedTextColor = context.getResources().getColor(R.color.color_9);
        mDefaultTextColor = context.getResources().getColor(R.color.color_3);
        mDisableTextColor = context.getResources().getColor(R.color.color_7);
        mReadTextColor = context.getResources().getColor(R.color.color_6);
        mDefaultTodayColor = context.getResources().getColor(R.color.color_11);

        // Radii are converted from dp; the target circle at 20.5 dp sits behind the day text.
        mDefaultCircleRadius = Utils.dpToPx(19f, context);
        mTargetCircleRadius = Utils.dpToPx(20.5f, context);


        // 当日画笔
        final String dayTypeface = context.getResources().getString(R.string.date_picker_day_typeface);
        // 当日文本设置
        mTodayPaint.setAntiAlias(true);
        mTodayPaint.setTypeface(Typeface.create(dayTypeface, Typeface.BOLD));
        mTodayPaint.setTextAlign(Paint.Align.CENTER);
        mTodayPaint.setStyle(Paint.Style.FILL);
        mTodayPaint.setColor(mDefaultTextColor);
        // The text size must be set before the offset below is measured. Half of ascent plus
        // descent is negative (the ascent is negative), and subtracting it from a y value centers
        // the glyphs on that y.
        mTodayPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_4));
        // 初始化当日偏移值
        todayHalfLineHeight = (mTodayPaint.ascent() + mTodayPaint.descent()) / 2;

        // 正常日期画笔
        // 正常文本设置
        mDayPaint.setTypeface(Typeface.create(dayTypeface, Typeface.NORMAL));
        mDayPaint.setAntiAlias(true);
        mDayPaint.setTextAlign(Paint.Align.CENTER);
        mDayPaint.setStyle(Paint.Style.FILL);
        mDayPaint.setColor(mDefaultTextColor);
        mDayPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_5));
        // 初始化正常偏移值
        halfLineHeight = (mDayPaint.ascent() + mDayPaint.descent()) / 2;

        // 已读日期画笔
        // 已读文本设置
        mReadPaint.setTypeface(Typeface.create(dayTypeface, Typeface.NORMAL));
        mReadPaint.setAntiAlias(true);
        mReadPaint.setTextAlign(Paint.Align.CENTER);
        mReadPaint.setStyle(Paint.Style.FILL);
        mReadPaint.setColor(mReadTextColor);
        // The read label uses its own size, so its centering offset is measured separately.
        mReadPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.daily_calendar_read_text_size));
        // 已读偏移值
        halfReadHeight = (mReadPaint.ascent() + mReadPaint.descent()) / 2;

        // 日历日期选中画笔
        mSelectPaint.setAntiAlias(true);
        mSelectPaint.setStyle(Paint.Style.FILL);
        mSelectPaint.setColor(context.getResources().getColor(R.color.color_11));
        // 日历日期高亮画笔
        mHighlightedPaint.setAntiAlias(true);
        mHighlightedPaint.setStyle(Paint.Style.FILL);
        mHighlightedPaint.setColor(context.getResources().getColor(R.color.color_6));

        // 目标日期画笔
        mTargetDayPaint.setAntiAlias(true);
        mTargetDayPaint.setStyle(Paint.Style.FILL);
        mTargetDayPaint.setColor(context.getResources().getColor(R.color.color_11));

        // 日历周文本
        // 日历周typeface
        final String dayOfWeekTypeface =
                context.getResources().getString(R.string.date_picker_day_of_week_typeface);
        // 日历周文本大小
        final int textSize =
                context.getResources().getDimensionPixelSize(R.dimen.date_picker_day_of_week_text_size);

        // Paint for the day-of-week labels, drawn by onDrawDaysOfWeek with the padding added.
        mDayOfWeekPaint.setAntiAlias(true);
        // 日历周文本大小
        mDayOfWeekPaint.setTextSize(textSize);
        mDayOfWeekPaint.setTypeface(Typeface.create(dayOfWeekTypeface, Typeface.NORMAL));
        mDayOfWeekPaint.setTextAlign(Paint.Align.CENTER);
        mDayOfWeekPaint.setStyle(Paint.Style.FILL);
        // 日历周文本字体颜色
        mDayOfWeekPaint.setColor(context.getResources().getColor(R.color.color_5));
    }

    /**
     * 自定义Preferred Height
     *
     * @return 总高度
     */
    @Override
    public int providePreferredHeight() {
        // The padding is added because both the week labels and the day rows are drawn lower by
        // that amount.
        return simpleMonthView.getDefaultPreferredHeight() + mDesiredDayOfWeekPaddingTop;
    }

    /**
     * 自定义preferred Width
     */
    @Override
    public int providePreferredWidth() {
        return simpleMonthView.getDefaultPreferredWidth();
    }

    @Override
    public boolean autoMeasure() {
        return true;
    }

    /**
     * 关联SimpleMonthView
     *
     * @param simpleMonthView {@see SimpleMonthView}
     */
    @Override
    public void attachMonthView(SimpleMonthView simpleMonthView) {
        // Must be called before setSelectedDays or the size methods, which dereference this view.
        this.simpleMonthView = simpleMonthView;
    }

    /**
     * 月信息，不自行绘制
     *
     * @param canvas    画布
     * @param date      时间
     * @param monthStrX X 年月
     * @param monthY    Y
     * @return false
     */
    @Override
    public boolean onDrawMonth(Canvas canvas, Date date, float monthStrX, float monthY) {
        // Returning false leaves the month title to the month view itself.
        return false;
    }

    /**
     * 绘制周信息
     *
     * @param canvas canvas
     * @param text   text
     * @param x      x
     * @param y      y
     * @return true - 已绘制
     */
    @Override
    public boolean onDrawDaysOfWeek(Canvas canvas, String text, float x, float y) {
        // Shifts every week label down by the same padding applied to the day cells.
        canvas.drawText(text, x,
                y + mDesiredDayOfWeekPaddingTop, mDayOfWeekPaint);
        return true;
    }

    /**
     * 设置目标日期及当月需要染色的日期
     *
     * @param yearDateStr 当前目标日期（yyyy-MM-dd），需要始终设置，表示当前在日历中的位置
     * @param dateList    需要染色日期（只会是当前月）
     * @throws ParseException 日期解析错误
     */
    public void setSelectedDays(String yearDateStr, List<String> dateList) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                context.getResources().getConfiguration().locale);
        // If parsing fails here, the exception propagates before any stored state changes.
        Date targetDate = sdf.parse(yearDateStr);
        // The target counts only when it is in the displayed month; then its day of month is kept,
        // so a yyyy-MM-dd string ending in -17 gives 17, and otherwise -1 marks no target.
        isTargetDateInCurrentMonth = isSameYearAndMonth(targetDate, simpleMonthView.getCurrentMonthDate());
        if (isTargetDateInCurrentMonth) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(targetDate);
            targetDay = calendar.get(Calendar.DATE);
        } else {
            targetDay = -1;
        }
        // 清空
        selectedDays.clear();
        // Only the first entry's month is checked. If it lies outside the displayed month, the
        // method returns with the list empty and without invalidating; otherwise each entry's day
        // of month is added.
        if (dateList != null && !dateList.isEmpty()) {
            // 第一个数据
            Date firstDate = sdf.parse(dateList.get(0));
            // 判断日期是否在当前月
            if (!isSameYearAndMonth(simpleMonthView.getCurrentMonthDate(), firstDate)) {
                return;
            }
            Calendar selectedDay = Calendar.getInstance(
                    context.getResources().getConfiguration().locale);
            for (String date : dateList) {
                // A parse failure here throws after the earlier entries have already been added.
                selectedDay.setTime(sdf.parse(date));
                selectedDays.add(selectedDay.get(Calendar.DATE));
            }
            simpleMonthView.invalidate();
        } else {
            // An empty or null list still triggers a redraw, so old read labels disappear.
            if (simpleMonthView != null) {
                simpleMonthView.invalidate();
            }
        }
    }

    /**
     * 绘制日期等信息
     *
     * @param canvas canvas
     * @param day    天 （数据展示）
     * @param startX 单元格左边界
     * @param startY 单元格上边界
     * @param stopX  单元格右边界
     * @param stopY  单元格下边界
     * @return true - 已绘制
     */
    @Override
    public boolean onDrawEachDay(Canvas canvas, int day, int startX, int startY, int stopX, int stopY) {
        // Cell center: startX 0 and stopX 100 give locationX 50, and locationY is the vertical
        // center plus the week padding, so the days line up under the shifted labels.
        final boolean isDayToday = simpleMonthView.isDayToday(day);
        final boolean isEnabled = simpleMonthView.isDayEnabled(day);
        simpleMonthView.isDayHighlighted(day);

        // 中间
        final int locationX = startX + (stopX - startX) / 2;
        //表示绘制的起始点y坐标位置，即绘制的文本垂直居中
        final int locationY = startY + (stopY - startY) / 2 + mDesiredDayOfWeekPaddingTop;
        // 是否是当前目标日期
        final boolean isTargetDate = isTargetDate(day);

        boolean isSelectedDay = checkDaySelected(day);

        int textColor;
        // Disabled days always get the disabled color, even on the target; an enabled target gets
        // the selected color to contrast with its circle.
        if (isEnabled) {
            if (isTargetDate) {
                textColor = mSelectedTextColor;
            } else {
                textColor = mDefaultTextColor;
            }
        } else {
            textColor = mDisableTextColor;
        }
        mDayPaint.setColor(textColor);
        // The read label switches to the selected color on the target circle and otherwise keeps
        // the read color.
        mReadPaint.setColor(isTargetDate ?mSelectedTextColor: mReadTextColor);

        // 当天文本颜色处理
        int finalTodayColor;
        // Today uses the selected color only when it is also the target, and otherwise the today
        // color.
        if (isDayToday && isTargetDate) {
            finalTodayColor = mSelectedTextColor;
        } else {
            // 正常颜色
            finalTodayColor = mDefaultTodayColor;
        }
        mTodayPaint.setColor(finalTodayColor);
        // The circle is drawn before any text so that the text stays on top.
        if (isTargetDate) {
            // 目标日期背景
            canvas.drawCircle(locationX, locationY, mTargetCircleRadius, mTargetDayPaint);
        }
        // Baseline = locationY − halfHeight − 19. For example, ascent −30 and descent 8 give half
        // −11 and a baseline of locationY − 8, which centers the glyphs 19 px above the cell
        // center. The 19 and 27 are raw pixels, not dp. Enabled and disabled days differ only by
        // the color already set on mDayPaint.
        if (isDayToday) {
            // 绘制当日数据
            canvas.drawText("今", locationX, locationY - todayHalfLineHeight - 19, mTodayPaint);
        } else if (isEnabled) {
            //绘制有效日期日期
            canvas.drawText(mDayFormatter.format(day), locationX, locationY - halfLineHeight - 19, mDayPaint);
        } else {
            //绘制无效日期日期
            canvas.drawText(mDayFormatter.format(day), locationX, locationY - halfLineHeight - 19, mDayPaint);
        }

        // 已读 is centered 27 px below the cell center, and only on enabled days.
        if (isEnabled && isSelectedDay){
            canvas.drawText(READ_TEXT, locationX, locationY - halfReadHeight + 27, mReadPaint);
        }
        return true;
    }

    /**
     * 是否当前目标日期
     *
     * @param day 日期
     * @return true - 目标日期；false - 非目标日期
     */
    private boolean isTargetDate(int day) {
        // Both guards together keep day numbers from other months from matching a stale targetDay.
        if (!isTargetDateInCurrentMonth) {
            return false;
        }
        if (targetDay == -1) {
            return false;
        }
        return day == targetDay;
    }

    /**
     * 当前天是否被选中
     *
     * @param day 日期
     * @return boolean
     */
    private boolean checkDaySelected(int day) {
        if (selectedDays.isEmpty()) {
            return false;
        }
        return selectedDays.contains(day);
    }

    /**
     * 判断两个日期是否同年同月
     *
     * @param targetDate  {@see Date}
     * @param displayDate {@see Date}
     * @return true - 是；false = 否
     */
    private boolean isSameYearAndMonth(Date targetDate, Date displayDate) {
        // Compares only YEAR and MONTH in locale calendars, ignoring day and time: any two days of
        // the same month and year match, while the same month in different years does not.
        Calendar calendar =
                Calendar.getInstance(context.getResources().getConfiguration().locale);
        calendar.setTime(targetDate);
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);

        Calendar calendarTemp =
                Calendar.getInstance(context.getResources().getConfiguration().locale);
        calendarTemp.setTime(displayDate);
        final int yearTemp = calendarTemp.get(Calendar.YEAR);
        final int monthTemp = calendarTemp.get(Calendar.MONTH);

        return yearTemp == year && monthTemp == month;
    }
}
