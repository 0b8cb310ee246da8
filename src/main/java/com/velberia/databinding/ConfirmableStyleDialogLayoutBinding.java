/*
 * Gives typed access to the views of the confirmable_style_dialog_layout layout, which has three
 * UIButton fields and two TextView fields. Each field is final and is set once by the protected
 * constructor. The inflate overloads build a new view tree from that layout resource, and the bind
 * overloads attach a binding to a view that was already inflated from it. The shorter overloads
 * pass DataBindingUtil.getDefaultComponent() on to the longer ones, so callers usually need only
 * inflate(inflater), inflate(inflater, root, attachToRoot) or bind(view).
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
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public abstract class ConfirmableStyleDialogLayoutBinding extends ViewDataBinding {
    @NonNull
    public final UIButton btnCancel;
    @NonNull
    public final UIButton btnConfirm;
    @NonNull
    public final UIButton btnDelete;
    @NonNull
    public final TextView desTv;
    @NonNull
    public final TextView titleTv;

    /**
     * A subclass calls this with views it has already found in the inflated tree. The component,
     * the root and _localFieldCount go unchanged to ViewDataBinding, and each view is stored once.
     */
    protected ConfirmableStyleDialogLayoutBinding(Object _bindingComponent, View _root,
            int _localFieldCount, UIButton btnCancel, UIButton btnConfirm, UIButton btnDelete,
            TextView desTv, TextView titleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.btnDelete = btnDelete;
        this.desTv = desTv;
        this.titleTv = titleTv;
    }

    @NonNull
    public static ConfirmableStyleDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConfirmableStyleDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout under root, adds the result to root only when
        // attachToRoot is true, and returns the binding linked to the new tree.
        return ViewDataBinding.<ConfirmableStyleDialogLayoutBinding>inflateInternal(inflater, R.layout.confirmable_style_dialog_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ConfirmableStyleDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConfirmableStyleDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null root and attachToRoot set to false, the tree is built without a parent, so
        // the caller must add getRoot() to a container itself.
        return ViewDataBinding.<ConfirmableStyleDialogLayoutBinding>inflateInternal(inflater, R.layout.confirmable_style_dialog_layout, null, false, component);
    }

    @NonNull
    public static ConfirmableStyleDialogLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConfirmableStyleDialogLayoutBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The base bind resolves the binding for view against this layout id. The cast depends on
        // that id mapping to this class.
        return (ConfirmableStyleDialogLayoutBinding)bind(component, view, R.layout.confirmable_style_dialog_layout);
    }
}
