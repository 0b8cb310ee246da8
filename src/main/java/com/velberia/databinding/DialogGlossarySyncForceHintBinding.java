/*
 * Declares the abstract holder for the dialog_glossary_sync_force_hint layout. It holds a close
 * image and three text views, one of them named for a count. The inflate overloads build that
 * layout, and the bind overloads wrap an existing tree. All of them hand the same layout id to
 * ViewDataBinding, which returns the matching concrete subclass.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Abstract; instances come only from the inflate and bind factories below.
 */
public abstract class DialogGlossarySyncForceHintBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvNeverHint;

    @NonNull
    public final TextView tvNum;

    @NonNull
    public final TextView tvStartSync;

    /**
     * Stores the four looked-up views once; a subclass must pass them in this parameter order.
     */
    protected DialogGlossarySyncForceHintBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView ivClose, TextView tvNeverHint, TextView tvNum,
            TextView tvStartSync) {
        // _localFieldCount sizes the base class's table of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.tvNeverHint = tvNeverHint;
        this.tvNum = tvNum;
        this.tvStartSync = tvStartSync;
    }

    @NonNull
    public static DialogGlossarySyncForceHintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Substitutes the default component so this overload matches the deprecated one called
        // with that value.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogGlossarySyncForceHintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the tree to root, and false returns it detached, using root only
        // for layout params.
        return ViewDataBinding.<DialogGlossarySyncForceHintBinding>inflateInternal(inflater, R.layout.dialog_glossary_sync_force_hint, root, attachToRoot, component);
    }

    @NonNull
    public static DialogGlossarySyncForceHintBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, leaving the caller to place the root view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogGlossarySyncForceHintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root with false means the layout's top-level params are not applied against any
        // container.
        return ViewDataBinding.<DialogGlossarySyncForceHintBinding>inflateInternal(inflater, R.layout.dialog_glossary_sync_force_hint, null, false, component);
    }

    public static DialogGlossarySyncForceHintBinding bind(@NonNull View view) {
        // Wraps a view tree already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogGlossarySyncForceHintBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast is valid for views from dialog_glossary_sync_force_hint, whose id selects the
        // binding subclass.
        return (DialogGlossarySyncForceHintBinding)bind(component, view, R.layout.dialog_glossary_sync_force_hint);
    }
}
