package com.velberia.ciba.ui.library.calendar;

import android.graphics.Canvas;
import android.view.View;

import java.util.Date;

/**
 * Customises how a {@link CalendarView} measures, draws and lays out its month pages. The draw and
 * layout hooks return true when they handled the part themselves and false to leave it to the
 * default drawing.
 */
public interface ICalendarDecorator {

    /**
     * Read by SimpleMonthView.onMeasure only when autoMeasure returns true, right after
     * attachMonthView, and the result still passes through resolveSize.
     */
    int providePreferredHeight();

    int providePreferredWidth();

    /**
     * True when the month view takes its size from providePreferredWidth and
     * providePreferredHeight.
     */
    boolean autoMeasure();

    /**
     * Called with the month view about to be drawn or shown, so the decorator's queries go to it.
     */
    void attachMonthView(SimpleMonthView simpleMonthView);

    /**
     * leftOfFirstDay is the centre of the first column, not the left edge. Returning false draws
     * the title centred on the whole view width.
     */
    boolean onDrawMonth(Canvas canvas, Date monthOfFirstDay, float leftOfFirstDay, float baselineOfMonthTitle);

    boolean onDrawDaysOfWeek(Canvas canvas, String dayTitle, float left, float baseline);

    /**
     * Day runs from 1 to the month's length, and the bounds are that day's cell in pixels.
     * Returning false draws the number, dimmed when the day is out of range.
     */
    boolean onDrawEachDay(Canvas canvas, int day, int left, int top, int right, int bottom);

    /**
     * The default false leaves the view at its default position.
     */
    default boolean onLayoutPrev(View view, int left, int top, int right, int bottom) {
        return false;
    }

    default boolean onLayoutNext(View view, int left, int top, int right, int bottom) {
        return false;
    }

    /**
     * Called once the picker holds its pager and the custom header view.
     */
    default void initCustomView(DayPickerView pickerView) {
    }

    default void onLayoutCustomView(View customView, int viewWidth) {
    }

    default boolean isVisibilityHidePrev() {
        return false;
    }

    default boolean isVisibilityHideNext() {
        return false;
    }

    /**
     * @param isLimit true when the earliest month is already shown, so the page did not change
     */
    default void onPrevClick(boolean isLimit) {
    }

    /**
     * @param isLimit true when the latest month is already shown, so the page did not change
     */
    default void onNextClick(boolean isLimit) {
    }
}
