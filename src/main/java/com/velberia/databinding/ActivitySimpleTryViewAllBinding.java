/*
 * Typed holder for the activity_simple_try_view_all layout, exposing a RecyclerView and a
 * TitleBar. The inflate overloads create the tree from R.layout.activity_simple_try_view_all, and
 * the bind overloads wrap one that already exists. Overloads without a component argument pass
 * DataBindingUtil's default component to the overload that takes one.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class ActivitySimpleTryViewAllBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TitleBar titleBar;
    /**
     * Both views are supplied by a subclass, in name order. _localFieldCount tells the base class
     * how many observable fields it tracks.
     */
    protected ActivitySimpleTryViewAllBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RecyclerView recyclerView, TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

    @NonNull
    public static ActivitySimpleTryViewAllBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // root may be null. attachToRoot decides whether the new tree is added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySimpleTryViewAllBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // component is the DataBindingComponent handed to binding adapters; null is accepted.
        return ViewDataBinding.<ActivitySimpleTryViewAllBinding>inflateInternal(inflater, R.layout.activity_simple_try_view_all, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySimpleTryViewAllBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so getRoot() is not attached anywhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySimpleTryViewAllBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent and false, so the inflated root gets no parent layout parameters.
        return ViewDataBinding.<ActivitySimpleTryViewAllBinding>inflateInternal(inflater, R.layout.activity_simple_try_view_all, null, false, component);
    }

    public static ActivitySimpleTryViewAllBinding bind(@NonNull View view) {
        // Wraps a view tree that was already inflated from activity_simple_try_view_all.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySimpleTryViewAllBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Narrows the base binding returned for the layout to this type.
        return (ActivitySimpleTryViewAllBinding)bind(component, view, R.layout.activity_simple_try_view_all);
    }
}
