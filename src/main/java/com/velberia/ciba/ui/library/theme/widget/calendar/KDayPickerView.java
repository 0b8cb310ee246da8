package com.velberia.ciba.ui.library.theme.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;

import com.velberia.ciba.ui.library.calendar.CalendarView;

/**
 * Themed month calendar of the clock-in page: the library {@link CalendarView}, its decorator and
 * header layout given in the layout (app:calendarDecorator, app:calendarCustomLayout) or set
 * with {@link #setDecorator}.
 */
public class KDayPickerView extends CalendarView {

    public KDayPickerView(Context context) {
        super(context);
    }

    public KDayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * All three constructors only hand their arguments to CalendarView, so attribute parsing and
     * defaults come from it.
     */
    public KDayPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
