/*
 * Declares the abstract holder for the dialog_fragment_identity_dict_share layout. It exposes two
 * text views, a linear layout used as a button and a close image. The inflate overloads build the
 * layout, either attached to a parent or detached. The bind overloads wrap existing views. Each
 * path passes the single layout id to ViewDataBinding, which yields the concrete binding.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Callers receive a subclass from inflate or bind; the class is abstract and is never constructed
 * directly.
 */
public abstract class DialogFragmentIdentityDictShareBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnHad;

    @NonNull
    public final LinearLayout btnOpenWeixin;

    @NonNull
    public final ImageView close;

    @NonNull
    public final TextView tvTips;

    /**
     * The four views are resolved before this constructor runs, and it only records them in final
     * fields.
     */
    protected DialogFragmentIdentityDictShareBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView btnHad, LinearLayout btnOpenWeixin, ImageView close,
            TextView tvTips) {
        // _localFieldCount sets how many observable fields the base class will watch.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnHad = btnHad;
        this.btnOpenWeixin = btnOpenWeixin;
        this.close = close;
        this.tvTips = tvTips;
    }

    @NonNull
    public static DialogFragmentIdentityDictShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component, so callers without a custom binding component use
        // this overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogFragmentIdentityDictShareBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // attachToRoot true adds the result to root; false returns it detached but sized with
        // root's layout params.
        return ViewDataBinding.<DialogFragmentIdentityDictShareBinding>inflateInternal(inflater, R.layout.dialog_fragment_identity_dict_share, root, attachToRoot, component);
    }

    @NonNull
    public static DialogFragmentIdentityDictShareBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the layout with no parent, so the root view's own layout params are not resolved.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogFragmentIdentityDictShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<DialogFragmentIdentityDictShareBinding>inflateInternal(inflater, R.layout.dialog_fragment_identity_dict_share, null, false, component);
    }

    public static DialogFragmentIdentityDictShareBinding bind(@NonNull View view) {
        // Wraps an already inflated view by delegating with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogFragmentIdentityDictShareBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds when the view came from dialog_fragment_identity_dict_share; the layout
        // id decides the subclass returned.
        return (DialogFragmentIdentityDictShareBinding)bind(component, view, R.layout.dialog_fragment_identity_dict_share);
    }
}
