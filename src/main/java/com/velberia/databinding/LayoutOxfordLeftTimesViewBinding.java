/*
 * Binds the layout R.layout.layout_oxford_left_times_view. It holds four views and four bindable
 * values: isDone, price as a String, times and total. Each getter returns its stored m field, and
 * each setter is abstract, so a subclass must store the value and schedule rebinding. The inflate
 * overloads create the view tree and the bind overloads wrap an existing one. Overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the overloads that call
 * ViewDataBinding.inflateInternal or the base bind.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class LayoutOxfordLeftTimesViewBinding extends ViewDataBinding {
    /**
     * llBuy and llContent are the two LinearLayouts in the layout that this binding exposes.
     */
    @NonNull
    public final LinearLayout llBuy;
    @NonNull
    public final LinearLayout llContent;
    /**
     * tvGetMore is the only TextView reference.
     */
    @NonNull
    public final TextView tvGetMore;
    /**
     * viewSpace is typed as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View viewSpace;
    /**
     * Bindable state that subclass setters write and the getters below read.
     */
    @Bindable
    protected boolean mIsDone;
    /**
     * price is a String here, so it starts as null, unlike the double price in
     * LayoutOxfordLeftTimeSmallViewBinding.
     */
    @Bindable
    protected String mPrice;
    /**
     * times and total are separate ints, and nothing in this class relates one to the other.
     */
    @Bindable
    protected int mTimes;
    @Bindable
    protected int mTotal;

    /**
     * Subclasses must pass the views in this order. llBuy and llContent share a type, so swapping
     * them still compiles.
     */
    protected LayoutOxfordLeftTimesViewBinding(Object _bindingComponent, View _root,
            int _localFieldCount, LinearLayout llBuy, LinearLayout llContent, TextView tvGetMore,
            View viewSpace) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llBuy = llBuy;
        this.llContent = llContent;
        this.tvGetMore = tvGetMore;
        this.viewSpace = viewSpace;
    }

    /**
     * Implementations must store the value in mIsDone so that getIsDone reflects it.
     */
    public abstract void setIsDone(boolean isDone);

    public boolean getIsDone() {
        return mIsDone;
    }

    public abstract void setPrice(String price);

    /**
     * Returns null until setPrice stores a value.
     */
    public String getPrice() {
        return mPrice;
    }

    public abstract void setTimes(int times);

    public int getTimes() {
        // Returns 0 until setTimes stores a value.
        return mTimes;
    }

    /**
     * Implementations must store the value in mTotal.
     */
    public abstract void setTotal(int total);

    /**
     * Returns 0 until setTotal stores a value.
     */
    public int getTotal() {
        return mTotal;
    }

    @NonNull
    public static LayoutOxfordLeftTimesViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutOxfordLeftTimesViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot keep the same meaning as in LayoutInflater.inflate.
        return ViewDataBinding.<LayoutOxfordLeftTimesViewBinding>inflateInternal(inflater, R.layout.layout_oxford_left_times_view, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutOxfordLeftTimesViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutOxfordLeftTimesViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root and false leave the inflated tree detached.
        return ViewDataBinding.<LayoutOxfordLeftTimesViewBinding>inflateInternal(inflater, R.layout.layout_oxford_left_times_view, null, false, component);
    }

    public static LayoutOxfordLeftTimesViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutOxfordLeftTimesViewBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast expects the view to come from layout_oxford_left_times_view.
        return (LayoutOxfordLeftTimesViewBinding)bind(component, view, R.layout.layout_oxford_left_times_view);
    }
}
