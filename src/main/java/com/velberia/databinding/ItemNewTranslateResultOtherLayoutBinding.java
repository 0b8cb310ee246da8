/*
 * Binds item_new_translate_result_other_layout to typed view fields, where the title is a
 * TitleAView rather than a plain TextView. It declares no bindable variables, so the caller pushes
 * all content into the views through these fields. The static inflate and bind factories create
 * instances through ViewDataBinding. The short overloads supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads that take a
 * component.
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
import com.velberia.ciba.ui.library.theme.widget.title.TitleAView;

public abstract class ItemNewTranslateResultOtherLayoutBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnMore;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final RelativeLayout resultTop;

    /**
     * A LinearLayout container; btnMore is the TextView that sits beside it.
     */
    @NonNull
    public final LinearLayout resultTvMore;

    /**
     * Typed as TitleAView, so callers can use that widget's own methods without a cast; if the
     * layout changes the widget type, this field has to change with it.
     */
    @NonNull
    public final TitleAView resultTvTitle;

    /**
     * content and resultTvMore are both LinearLayout, so swapping those two arguments would
     * compile and bind the wrong containers.
     */
    protected ItemNewTranslateResultOtherLayoutBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView btnMore, LinearLayout content, RelativeLayout resultTop,
            LinearLayout resultTvMore, TitleAView resultTvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnMore = btnMore;
        this.content = content;
        this.resultTop = resultTop;
        this.resultTvMore = resultTvMore;
        this.resultTvTitle = resultTvTitle;
    }

    @NonNull
    public static ItemNewTranslateResultOtherLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; the view is added to root only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemNewTranslateResultOtherLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<ItemNewTranslateResultOtherLayoutBinding>inflateInternal(
                inflater, R.layout.item_new_translate_result_other_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ItemNewTranslateResultOtherLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemNewTranslateResultOtherLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached from any parent; add getRoot() to a container before the view can be
        // shown.
        return ViewDataBinding.<ItemNewTranslateResultOtherLayoutBinding>inflateInternal(
                inflater, R.layout.item_new_translate_result_other_layout, null, false, component);
    }

    @NonNull
    public static ItemNewTranslateResultOtherLayoutBinding bind(@NonNull View view) {
        // Binds a view that already exists instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemNewTranslateResultOtherLayoutBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds only for a view inflated from item_new_translate_result_other_layout.
        return (ItemNewTranslateResultOtherLayoutBinding)bind(component, view, R.layout.item_new_translate_result_other_layout);
    }
}
