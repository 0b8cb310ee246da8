/*
 * Exposes the views of item_new_translate_result_lj_layout as final typed fields: a top header
 * with a title and "more" controls, a content container, and a change row with a sign text. It
 * declares no bindable variables, so callers put data into these views directly after creating the
 * binding. Instances come from the static inflate or bind factories, which resolve the default
 * component where none is given and pass the layout id to ViewDataBinding.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class ItemNewTranslateResultLjLayoutBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnMore;

    @NonNull
    public final LinearLayout changLjLl;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final TextView ljSignTv;

    @NonNull
    public final RelativeLayout resultTop;

    /**
     * resultTvMore is a LinearLayout, not a TextView; btnMore is the TextView, so any text for the
     * "more" control goes there.
     */
    @NonNull
    public final LinearLayout resultTvMore;

    @NonNull
    public final TextView resultTvTitle;

    /**
     * Several arguments share a type (four LinearLayout, two TextView), so a call with two of them
     * swapped still compiles but wires the wrong view to a field.
     */
    protected ItemNewTranslateResultLjLayoutBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView btnMore, LinearLayout changLjLl, LinearLayout content, TextView ljSignTv,
            RelativeLayout resultTop, LinearLayout resultTvMore, TextView resultTvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnMore = btnMore;
        this.changLjLl = changLjLl;
        this.content = content;
        this.ljSignTv = ljSignTv;
        this.resultTop = resultTop;
        this.resultTvMore = resultTvMore;
        this.resultTvTitle = resultTvTitle;
    }

    @NonNull
    public static ItemNewTranslateResultLjLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; root receives the view only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemNewTranslateResultLjLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemNewTranslateResultLjLayoutBinding>inflateInternal(inflater, R.layout.item_new_translate_result_lj_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ItemNewTranslateResultLjLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemNewTranslateResultLjLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null root and false, so the inflated view has no parent and no layout params
        // from one.
        return ViewDataBinding.<ItemNewTranslateResultLjLayoutBinding>inflateInternal(inflater, R.layout.item_new_translate_result_lj_layout, null, false, component);
    }

    @NonNull
    public static ItemNewTranslateResultLjLayoutBinding bind(@NonNull View view) {
        // Binds a view that already exists instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemNewTranslateResultLjLayoutBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds only for a view whose layout is item_new_translate_result_lj_layout.
        return (ItemNewTranslateResultLjLayoutBinding)bind(component, view, R.layout.item_new_translate_result_lj_layout);
    }
}
