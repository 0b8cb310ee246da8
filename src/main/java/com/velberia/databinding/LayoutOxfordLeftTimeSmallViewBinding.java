/*
 * Binds the layout R.layout.layout_oxford_left_time_small_view and holds three bindable values:
 * isDone as a boolean, price as a double and times as an int. It has no view fields. Each getter
 * returns its stored m field, and each setter is abstract, so a subclass must store the value and
 * trigger rebinding. The inflate and bind overloads forward DataBindingUtil.getDefaultComponent()
 * when none is given, then call ViewDataBinding.inflateInternal or the base bind with this layout
 * id.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class LayoutOxfordLeftTimeSmallViewBinding extends ViewDataBinding {
    @Bindable
    protected boolean mIsDone;
    /**
     * price is a double here, but LayoutOxfordLeftTimesViewBinding holds price as a String.
     */
    @Bindable
    protected double mPrice;
    @Bindable
    protected int mTimes;

    /**
     * This class takes no view arguments and only passes the field count up.
     */
    protected LayoutOxfordLeftTimeSmallViewBinding(Object _bindingComponent, View _root,
            int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Implementations must store the value in mIsDone, or getIsDone will not reflect it.
     */
    public abstract void setIsDone(boolean isDone);

    /**
     * Returns false until a value is set, which is the Java default for boolean.
     */
    public boolean getIsDone() {
        return mIsDone;
    }

    public abstract void setPrice(double price);

    /**
     * Returns 0.0 until setPrice stores a value.
     */
    public double getPrice() {
        return mPrice;
    }

    public abstract void setTimes(int times);

    /**
     * Returns 0 until setTimes stores a value.
     */
    public int getTimes() {
        return mTimes;
    }

    @NonNull
    public static LayoutOxfordLeftTimeSmallViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutOxfordLeftTimeSmallViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot keep the same meaning as in LayoutInflater.inflate.
        return ViewDataBinding.<LayoutOxfordLeftTimeSmallViewBinding>inflateInternal(inflater, R.layout.layout_oxford_left_time_small_view, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutOxfordLeftTimeSmallViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutOxfordLeftTimeSmallViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root and false leave the inflated tree without a parent.
        return ViewDataBinding.<LayoutOxfordLeftTimeSmallViewBinding>inflateInternal(inflater, R.layout.layout_oxford_left_time_small_view, null, false, component);
    }

    public static LayoutOxfordLeftTimeSmallViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutOxfordLeftTimeSmallViewBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast expects the view to have been inflated from layout_oxford_left_time_small_view.
        return (LayoutOxfordLeftTimeSmallViewBinding)bind(component, view, R.layout.layout_oxford_left_time_small_view);
    }
}
