package com.velberia.ciba.ui.library.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * One month of the calendar: a title row, a row of weekday names and up to six rows of days. Each
 * part goes to the decorator first and is drawn here only when the decorator leaves it.
 */
@SuppressLint("ViewConstructor")
public class SimpleMonthView extends View {

    private static final int DAYS_IN_WEEK = 7;
    private static final int MAX_WEEKS_IN_MONTH = 6;

    public interface OnDayClickListener {
        void onDayClick(SimpleMonthView view, Calendar day);
    }

    private final ICalendarDecorator mDecorator;
    private final Calendar mMonth = Calendar.getInstance();
    private final Calendar mToday = Calendar.getInstance();
    private int mFirstDayOfWeek = Calendar.SUNDAY;
    /**
     * Both bounds start open, so every day is enabled until setMonthParams narrows them.
     */
    private long mMinDate = Long.MIN_VALUE;
    private long mMaxDate = Long.MAX_VALUE;
    private int mDaysInMonth;
    /**
     * -1 means no day is highlighted, since days start at 1.
     */
    private int mHighlightedDay = -1;

    private final int mMonthHeight;
    private final int mDayOfWeekHeight;
    private final int mDayHeight;
    private final int mCellWidth;

    private final TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private OnDayClickListener mOnDayClickListener;

    public SimpleMonthView(Context context, ICalendarDecorator decorator) {
        super(context);
        mDecorator = decorator;
        mMonthHeight = dp(48);
        mDayOfWeekHeight = dp(40);
        mDayHeight = dp(42);
        mCellWidth = dp(44);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(dp(14));
        mTextPaint.setColor(Color.BLACK);
        // Starts on the current month so mDaysInMonth is set before the first measure or draw.
        setMonth(mMonth.getTimeInMillis());
    }

    /**
     * The cast truncates. For example, 14dp at density 2.625 gives 36.75, which becomes 36px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Shows the month holding timeInMillis, with days outside minDate..maxDate disabled.
     */
    public void setMonthParams(long timeInMillis, int firstDayOfWeek, long minDate, long maxDate) {
        mFirstDayOfWeek = firstDayOfWeek;
        mMinDate = minDate;
        mMaxDate = maxDate;
        setMonth(timeInMillis);
        requestLayout();
        invalidate();
    }

    private void setMonth(long timeInMillis) {
        mMonth.setTimeInMillis(timeInMillis);
        // Normalised to midnight on day 1, so getDay clones the start of a day and findDayOffset
        // reads the weekday of the 1st.
        mMonth.set(Calendar.DAY_OF_MONTH, 1);
        mMonth.set(Calendar.HOUR_OF_DAY, 0);
        mMonth.set(Calendar.MINUTE, 0);
        mMonth.set(Calendar.SECOND, 0);
        mMonth.set(Calendar.MILLISECOND, 0);
        mDaysInMonth = mMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The first day of the shown month.
     */
    public Date getCurrentMonthDate() {
        return mMonth.getTime();
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        mOnDayClickListener = listener;
    }

    public void setHighlightedDay(int day) {
        mHighlightedDay = day;
        invalidate();
    }

    public boolean isDayHighlighted(int day) {
        return day == mHighlightedDay;
    }

    public boolean isDayToday(int day) {
        // Reread on every call so a view left open past midnight moves its today.
        mToday.setTimeInMillis(System.currentTimeMillis());
        return sameDay(day, mToday);
    }

    /**
     * Whether the given day of the shown month is the same date as calendar.
     */
    public boolean sameDay(int day, Calendar calendar) {
        return calendar != null
                && mMonth.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && mMonth.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
                && day == calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Whether the day lies within the allowed range; the range is compared by whole days.
     */
    public boolean isDayEnabled(int day) {
        // Rejects numbers outside the month first. With Calendar's default lenient setting,
        // getDay(0) or getDay(32) would roll into a neighbouring month.
        if (day < 1 || day > mDaysInMonth) {
            return false;
        }
        Calendar start = getDay(day);
        long dayStart = start.getTimeInMillis();
        start.add(Calendar.DAY_OF_MONTH, 1);
        // dayEnd is the last millisecond of the day, so a minDate in the afternoon still enables
        // that whole day. Adding a day instead of 24h keeps daylight-saving days right.
        long dayEnd = start.getTimeInMillis() - 1;
        return dayEnd >= mMinDate && dayStart <= mMaxDate;
    }

    private Calendar getDay(int day) {
        // Cloned so mMonth stays on day 1.
        Calendar calendar = (Calendar) mMonth.clone();
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return calendar;
    }

    /**
     * Column of the month's first day, 0 for the first day of the week.
     */
    private int findDayOffset() {
        // Calendar counts SUNDAY=1 to SATURDAY=7. With weeks starting Monday (2) and a month
        // starting Sunday (1), 1-2 = -1 wraps to 6, the last column.
        int offset = mMonth.get(Calendar.DAY_OF_WEEK) - mFirstDayOfWeek;
        return offset < 0 ? offset + DAYS_IN_WEEK : offset;
    }

    public int getDefaultPreferredHeight() {
        // Always reserves six rows so pages keep one height between months. For example,
        // 48+40+42*6 = 340dp before padding.
        return mMonthHeight + mDayOfWeekHeight + mDayHeight * MAX_WEEKS_IN_MONTH + getPaddingTop() + getPaddingBottom();
    }

    public int getDefaultPreferredWidth() {
        return mCellWidth * DAYS_IN_WEEK + getPaddingLeft() + getPaddingRight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        // Attached before the provide calls, because the decorator's queries go to the attached
        // view.
        if (mDecorator != null && mDecorator.autoMeasure()) {
            mDecorator.attachMonthView(this);
            width = mDecorator.providePreferredWidth();
            height = mDecorator.providePreferredHeight();
        } else {
            width = getDefaultPreferredWidth();
            height = getDefaultPreferredHeight();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float cellWidth() {
        // Derived from the measured width, so it can differ from mCellWidth when the view is
        // stretched.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) DAYS_IN_WEEK;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDecorator != null) {
            mDecorator.attachMonthView(this);
        }
        float cellWidth = cellWidth();
        int left = getPaddingLeft();
        int top = getPaddingTop();

        // Month title
        float titleBaseline = top + mMonthHeight / 2f - (mTextPaint.ascent() + mTextPaint.descent()) / 2;
        if (mDecorator == null || !mDecorator.onDrawMonth(canvas, mMonth.getTime(), left + cellWidth / 2, titleBaseline)) {
            String title = new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(mMonth.getTime());
            canvas.drawText(title, getWidth() / 2f, titleBaseline, mTextPaint);
        }

        // Weekday names, starting at the first day of the week
        float weekBaseline = top + mMonthHeight + mDayOfWeekHeight / 2f - (mTextPaint.ascent() + mTextPaint.descent()) / 2;
        Calendar weekday = Calendar.getInstance();
        for (int col = 0; col < DAYS_IN_WEEK; col++) {
            // Wraps the column to a Calendar weekday. For example, with a first day of Saturday
            // (7), column 1 gives (7+1-1)%7+1 = 1, Sunday.
            int dayOfWeek = (mFirstDayOfWeek + col - 1) % DAYS_IN_WEEK + 1;
            weekday.set(Calendar.DAY_OF_WEEK, dayOfWeek);
            String name = weekday.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
            float x = left + cellWidth * col + cellWidth / 2;
            if (mDecorator == null || !mDecorator.onDrawDaysOfWeek(canvas, name, x, weekBaseline)) {
                canvas.drawText(name, x, weekBaseline, mTextPaint);
            }
        }

        // Days
        int rowTop = top + mMonthHeight + mDayOfWeekHeight;
        int col = findDayOffset();
        for (int day = 1; day <= mDaysInMonth; day++) {
            // Both edges come from the same float positions, so neighbouring cells share an edge
            // with no gap.
            int cellLeft = (int) (left + cellWidth * col);
            int cellRight = (int) (left + cellWidth * (col + 1));
            int cellBottom = rowTop + mDayHeight;
            if (mDecorator == null || !mDecorator.onDrawEachDay(canvas, day, cellLeft, rowTop, cellRight, cellBottom)) {
                mTextPaint.setAlpha(isDayEnabled(day) ? 255 : 96);
                float baseline = rowTop + mDayHeight / 2f - (mTextPaint.ascent() + mTextPaint.descent()) / 2;
                canvas.drawText(String.valueOf(day), (cellLeft + cellRight) / 2f, baseline, mTextPaint);
                // Restored so the following days and the next pass's title and weekday names are
                // not dimmed.
                mTextPaint.setAlpha(255);
            }
            col++;
            if (col == DAYS_IN_WEEK) {
                col = 0;
                rowTop += mDayHeight;
            }
        }
    }

    /**
     * The day under (x, y), or -1 outside the day grid.
     */
    private int getDayAtLocation(float x, float y) {
        float gridTop = getPaddingTop() + mMonthHeight + mDayOfWeekHeight;
        float cellWidth = cellWidth();
        if (y < gridTop || x < getPaddingLeft() || x >= getWidth() - getPaddingRight() || cellWidth <= 0) {
            return -1;
        }
        // Rows below the sixth still give a row number, and the range check on day turns them into
        // -1.
        int row = (int) ((y - gridTop) / mDayHeight);
        int col = (int) ((x - getPaddingLeft()) / cellWidth);
        // With an offset of 3, a tap in row 0, column 2 gives 0+2-3+1 = 0, a blank leading cell,
        // so the result is -1.
        int day = row * DAYS_IN_WEEK + col - findDayOffset() + 1;
        return day >= 1 && day <= mDaysInMonth ? day : -1;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming ACTION_DOWN only over a day is what lets this view receive the matching
                // ACTION_UP.
                return getDayAtLocation(event.getX(), event.getY()) != -1;
            case MotionEvent.ACTION_UP:
                int day = getDayAtLocation(event.getX(), event.getY());
                // Taps on disabled days or off the grid still consume the UP but change nothing.
                if (day != -1 && isDayEnabled(day)) {
                    // Set before the listener runs, so the listener already sees isDayHighlighted
                    // true for this day.
                    mHighlightedDay = day;
                    if (mOnDayClickListener != null) {
                        // The listener gets a fresh Calendar at midnight of the tapped day, not
                        // mMonth.
                        mOnDayClickListener.onDayClick(this, getDay(day));
                    }
                    invalidate();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
