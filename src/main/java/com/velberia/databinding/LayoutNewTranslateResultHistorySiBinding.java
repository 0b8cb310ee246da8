/*
 * Binds the layout R.layout.layout_new_translate_result_history_si and exposes its single ListView
 * as siList. The inflate overloads build a new view tree from that layout id, and the bind
 * overloads wrap a view that already exists. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the overloads that take one. Those in turn call
 * ViewDataBinding.inflateInternal or the base bind, and
 * LayoutNewTranslateResultHistorySiBindingImpl supplies the concrete binding behaviour.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class LayoutNewTranslateResultHistorySiBinding extends ViewDataBinding {
    /**
     * The ListView is assigned once in the constructor and is marked non-null, so callers can use
     * it right after inflate or bind.
     */
    @NonNull
    public final ListView siList;

    protected LayoutNewTranslateResultHistorySiBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ListView siList) {
        // _localFieldCount tells the base class how many observable fields to track.
        // LayoutNewTranslateResultHistorySiBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.siList = siList;
    }

    @NonNull
    public static LayoutNewTranslateResultHistorySiBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutNewTranslateResultHistorySiBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // root and attachToRoot are passed through to inflation, with the same meaning as in
        // LayoutInflater.inflate.
        return ViewDataBinding.<LayoutNewTranslateResultHistorySiBinding>inflateInternal(inflater, R.layout.layout_new_translate_result_history_si, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutNewTranslateResultHistorySiBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutNewTranslateResultHistorySiBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null root and false, so the inflated view gets no parent.
        return ViewDataBinding.<LayoutNewTranslateResultHistorySiBinding>inflateInternal(inflater, R.layout.layout_new_translate_result_history_si, null, false, component);
    }

    public static LayoutNewTranslateResultHistorySiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutNewTranslateResultHistorySiBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The base bind resolves a binding for this layout id. The cast expects the view to have
        // been inflated from layout_new_translate_result_history_si.
        return (LayoutNewTranslateResultHistorySiBinding)bind(component, view, R.layout.layout_new_translate_result_history_si);
    }
}
