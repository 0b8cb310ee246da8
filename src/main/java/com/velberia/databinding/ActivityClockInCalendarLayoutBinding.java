/*
 * Exposes the views of activity_clock_in_calendar_layout along with one bindable variable, a
 * ClockCalendarData kept in mData. Callers get an instance from the inflate or bind factories, all
 * of which end in ViewDataBinding with this layout id, and then supply the calendar data through
 * setData. setData is abstract, so the concrete subclass decides how the value reaches the views,
 * while getData only returns what is in mData.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.calendar.KDayPickerView;
import com.velberia.clockin.bean.ClockCalendarData;

public abstract class ActivityClockInCalendarLayoutBinding extends ViewDataBinding {
    @NonNull
    public final KDayPickerView dayPickerView;
    @NonNull
    public final ImageView ivReceiveAward;
    @NonNull
    public final View noNetLayout;
    @NonNull
    public final TextView tvClockInRule;
    @Bindable
    protected ClockCalendarData mData;

    protected ActivityClockInCalendarLayoutBinding(Object _bindingComponent, View _root,
        int _localFieldCount, KDayPickerView dayPickerView, ImageView ivReceiveAward,
        View noNetLayout, TextView tvClockInRule) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dayPickerView = dayPickerView;
        this.ivReceiveAward = ivReceiveAward;
        this.noNetLayout = noNetLayout;
        this.tvClockInRule = tvClockInRule;
    }

    /**
     * Accepts null; storing the value and applying it to the views is left to the concrete
     * subclass.
     */
    public abstract void setData(@Nullable ClockCalendarData data);

    @Nullable
    public ClockCalendarData getData() {
        return mData;
    }

    @NonNull
    public static ActivityClockInCalendarLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_clock_in_calendar_layout, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static ActivityClockInCalendarLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityClockInCalendarLayoutBinding)ViewDataBinding.<ActivityClockInCalendarLayoutBinding>inflateInternal(inflater, R.layout.activity_clock_in_calendar_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityClockInCalendarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so layout parameters on the root element are not applied
        // until the caller adds the view to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_clock_in_calendar_layout, null, false, component)
     */
    @NonNull
    @Deprecated
    public static ActivityClockInCalendarLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (ActivityClockInCalendarLayoutBinding)ViewDataBinding.<ActivityClockInCalendarLayoutBinding>inflateInternal(inflater, R.layout.activity_clock_in_calendar_layout, null, false, component);
    }

    /**
     * Binds with the default component; the view must come from activity_clock_in_calendar_layout.
     */
    public static ActivityClockInCalendarLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static ActivityClockInCalendarLayoutBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ActivityClockInCalendarLayoutBinding)bind(component, view, R.layout.activity_clock_in_calendar_layout);
    }
}
