/*
 * Gives typed access to three views of ui_edit_title_bar: the ImageViews btnCancel and ivClose and
 * the EditText etTitleEdit. A subclass supplies them through the protected constructor. The static
 * inflate and bind overloads resolve R.layout.ui_edit_title_bar and rely on ViewDataBinding to
 * produce the instance. The overloads without a component argument fetch the DataBindingUtil
 * default and call the deprecated ones.
 */
package com.velberia.ciba.ui.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.R;

/**
 * Holds the views of the layout ui_edit_title_bar.xml.
 *
 * @see DataBindingUtil
 */
public abstract class UiEditTitleBarBinding extends ViewDataBinding {
    /**
     * Typed as ImageView, so button-specific APIs are not available through this field.
     */
    public final ImageView btnCancel;
    public final EditText etTitleEdit;
    public final ImageView ivClose;

    protected UiEditTitleBarBinding(final Object bindingComponent, final View view, final int localFieldCount, final ImageView btnCancel, final EditText etTitleEdit, final ImageView ivClose) {
        super(bindingComponent, view, localFieldCount);
        this.btnCancel = btnCancel;
        this.etTitleEdit = etTitleEdit;
        this.ivClose = ivClose;
    }

    public static UiEditTitleBarBinding inflate(final LayoutInflater inflater, final ViewGroup root,
            final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static UiEditTitleBarBinding inflate(final LayoutInflater inflater, final ViewGroup root,
            final boolean attachToRoot, final Object bindingComponent) {
        // With attachToRoot true the inflated view is added to root. With false, root only
        // provides layout parameters, and the caller adds getRoot() later.
        return ((UiEditTitleBarBinding)ViewDataBinding.<UiEditTitleBarBinding>inflateInternal(inflater, R.layout.ui_edit_title_bar, root, attachToRoot, bindingComponent));
    }

    public static UiEditTitleBarBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static UiEditTitleBarBinding inflate(final LayoutInflater inflater, final Object bindingComponent) {
        // No parent here, so the inflated root carries no container layout parameters until it is
        // added to one.
        return ((UiEditTitleBarBinding)ViewDataBinding.<UiEditTitleBarBinding>inflateInternal(inflater, R.layout.ui_edit_title_bar, null, false, bindingComponent));
    }

    public static UiEditTitleBarBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static UiEditTitleBarBinding bind(final View view, final Object bindingComponent) {
        return (UiEditTitleBarBinding)bind(bindingComponent, view, R.layout.ui_edit_title_bar);
    }
}
