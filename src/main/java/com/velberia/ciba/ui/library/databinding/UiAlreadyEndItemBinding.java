/*
 * Wraps an inflated or existing ui_already_end_item layout so callers reach its single TextView
 * through the typed tvMessage field. Each static factory resolves R.layout.ui_already_end_item and
 * passes the work to ViewDataBinding, which creates the concrete subclass and runs its
 * constructor. The overloads without a component argument fetch the DataBindingUtil default and
 * delegate to the deprecated variants.
 */
package com.velberia.ciba.ui.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.R;

/**
 * Holds the views of the layout ui_already_end_item.xml.
 *
 * @see DataBindingUtil
 */
public abstract class UiAlreadyEndItemBinding extends ViewDataBinding {
    /**
     * Set once in the constructor; UiAlreadyEndItemBindingImpl supplies it from slot 1 of its
     * mapped view array, the slot tied to R.id.tv_message.
     */
    public final TextView tvMessage;

    protected UiAlreadyEndItemBinding(final Object bindingComponent, final View view, final int localFieldCount, final TextView tvMessage) {
        super(bindingComponent, view, localFieldCount);
        this.tvMessage = tvMessage;
    }

    public static UiAlreadyEndItemBinding inflate(final LayoutInflater inflater, final ViewGroup root,
            final boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout parameters and the caller adds getRoot() later.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static UiAlreadyEndItemBinding inflate(final LayoutInflater inflater, final ViewGroup root,
            final boolean attachToRoot, final Object bindingComponent) {
        return ((UiAlreadyEndItemBinding)ViewDataBinding.<UiAlreadyEndItemBinding>inflateInternal(inflater, R.layout.ui_already_end_item, root, attachToRoot, bindingComponent));
    }

    public static UiAlreadyEndItemBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static UiAlreadyEndItemBinding inflate(final LayoutInflater inflater, final Object bindingComponent) {
        // Uses no parent and no attachment, so the inflated root has no container layout
        // parameters until it is added to one.
        return ((UiAlreadyEndItemBinding)ViewDataBinding.<UiAlreadyEndItemBinding>inflateInternal(inflater, R.layout.ui_already_end_item, null, false, bindingComponent));
    }

    public static UiAlreadyEndItemBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static UiAlreadyEndItemBinding bind(final View view, final Object bindingComponent) {
        return (UiAlreadyEndItemBinding)bind(bindingComponent, view, R.layout.ui_already_end_item);
    }
}
