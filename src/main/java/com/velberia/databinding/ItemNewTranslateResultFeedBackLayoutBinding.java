/*
 * Gives typed access to the two views of the translate-result feedback section layout: a title
 * TextView and a LinearLayout container. Unlike the feedback item binding, it declares no bindable
 * variables, so it only carries view references and callers fill the views directly. The static
 * inflate and bind factories create instances, and their default-component overloads forward to
 * the deprecated explicit-component overloads. Those hand this layout's id to ViewDataBinding.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class ItemNewTranslateResultFeedBackLayoutBinding extends ViewDataBinding {

    /**
     * Despite the Tv suffix this is a LinearLayout, so it holds child views rather than text.
     */
    @NonNull
    public final LinearLayout feedBackContentTv;

    @NonNull
    public final TextView feedBackTitleTv;

    /**
     * Stores the two views it is given; there are no bindable fields, so nothing else is set up
     * here.
     */
    protected ItemNewTranslateResultFeedBackLayoutBinding(Object _bindingComponent, View _root,
            int _localFieldCount, LinearLayout feedBackContentTv, TextView feedBackTitleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.feedBackContentTv = feedBackContentTv;
        this.feedBackTitleTv = feedBackTitleTv;
    }

    @NonNull
    public static ItemNewTranslateResultFeedBackLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only supplies layout params and the caller adds the
        // view later.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemNewTranslateResultFeedBackLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<ItemNewTranslateResultFeedBackLayoutBinding>inflateInternal(
                inflater, R.layout.item_new_translate_result_feed_back_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ItemNewTranslateResultFeedBackLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller must add getRoot() to a
        // container itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemNewTranslateResultFeedBackLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemNewTranslateResultFeedBackLayoutBinding>inflateInternal(
                inflater, R.layout.item_new_translate_result_feed_back_layout, null, false, component);
    }

    @NonNull
    public static ItemNewTranslateResultFeedBackLayoutBinding bind(@NonNull View view) {
        // Binds a view that already exists instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemNewTranslateResultFeedBackLayoutBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds only for a view inflated from item_new_translate_result_feed_back_layout.
        return (ItemNewTranslateResultFeedBackLayoutBinding)bind(component, view, R.layout.item_new_translate_result_feed_back_layout);
    }
}
