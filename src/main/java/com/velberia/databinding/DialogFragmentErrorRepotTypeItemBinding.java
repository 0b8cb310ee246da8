/*
 * Declares the abstract holder for the dialog_fragment_error_repot_type_item layout, whose only
 * exposed view is a single TextView. The inflate factories create a fresh view tree, and the bind
 * factories wrap one that exists already. Both paths hand the layout id to ViewDataBinding, which
 * returns the matching concrete binding.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Abstract, so the factory methods below are the only way callers obtain an instance.
 */
public abstract class DialogFragmentErrorRepotTypeItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvType;

    /**
     * Receives the text view already found in the hierarchy and stores it once in the final field.
     */
    protected DialogFragmentErrorRepotTypeItemBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView tvType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvType = tvType;
    }

    @NonNull
    public static DialogFragmentErrorRepotTypeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component, so this overload and the deprecated one
        // behave the same with that value.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogFragmentErrorRepotTypeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot follow LayoutInflater rules: with true, the view is added to root;
        // with false, root only provides layout params.
        return ViewDataBinding.<DialogFragmentErrorRepotTypeItemBinding>inflateInternal(inflater, R.layout.dialog_fragment_error_repot_type_item, root, attachToRoot, component);
    }

    @NonNull
    public static DialogFragmentErrorRepotTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent params, leaving attachment to the caller.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogFragmentErrorRepotTypeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<DialogFragmentErrorRepotTypeItemBinding>inflateInternal(inflater, R.layout.dialog_fragment_error_repot_type_item, null, false, component);
    }

    public static DialogFragmentErrorRepotTypeItemBinding bind(@NonNull View view) {
        // Use this overload when the view was already inflated from this layout by other means.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogFragmentErrorRepotTypeItemBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The returned object is cast to this type, which holds when the view originates from
        // dialog_fragment_error_repot_type_item.
        return (DialogFragmentErrorRepotTypeItemBinding)bind(component, view, R.layout.dialog_fragment_error_repot_type_item);
    }
}
