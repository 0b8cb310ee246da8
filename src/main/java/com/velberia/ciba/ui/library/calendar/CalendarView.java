package com.velberia.ciba.ui.library.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.lang.reflect.Constructor;

/**
 * Month calendar whose drawing and header are supplied by an {@link ICalendarDecorator}. The
 * layout names the decorator class in app:calendarDecorator (it needs a public constructor taking
 * a Context) and may give a header layout in app:calendarCustomLayout.
 */
public class CalendarView extends FrameLayout {

    private static final String NS_APP = "http://schemas.android.com/apk/res-auto";

    private ICalendarDecorator mDecorator;
    private DayPickerView mDayPickerView;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        String decoratorClass = attrs == null ? null : attrs.getAttributeValue(NS_APP, "calendarDecorator");
        int customLayout = attrs == null ? 0 : attrs.getAttributeResourceValue(NS_APP, "calendarCustomLayout", 0);
        setDecorator(createDecorator(context, decoratorClass), customLayout);
    }

    private static ICalendarDecorator createDecorator(Context context, String className) {
        if (className == null || className.isEmpty()) {
            return null;
        }
        try {
            Constructor<?> constructor = Class.forName(className).getConstructor(Context.class);
            return (ICalendarDecorator) constructor.newInstance(context);
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot create calendar decorator " + className, e);
        }
    }

    /**
     * Replaces the decorator and rebuilds the pages, keeping the first day of the week.
     */
    public void setDecorator(ICalendarDecorator decorator, int customLayoutRes) {
        int firstDayOfWeek = mDayPickerView == null ? -1 : mDayPickerView.getFirstDayOfWeek();
        removeAllViews();
        mDecorator = decorator;
        mDayPickerView = new DayPickerView(getContext(), decorator, customLayoutRes);
        if (firstDayOfWeek != -1) {
            mDayPickerView.setFirstDayOfWeek(firstDayOfWeek);
        }
        addView(mDayPickerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ICalendarDecorator getCurrentDecorator() {
        return mDecorator;
    }

    public DayPickerView getDayPickerView() {
        return mDayPickerView;
    }

    public void setFirstDayOfWeek(int firstDayOfWeek) {
        mDayPickerView.setFirstDayOfWeek(firstDayOfWeek);
    }

    /**
     * Sets the earliest selectable date and shows the latest month again.
     */
    public void setMinDateNew(long minDate) {
        mDayPickerView.setMinDate(minDate);
    }

    public void setMaxDate(long maxDate) {
        mDayPickerView.setMaxDate(maxDate);
    }
}
