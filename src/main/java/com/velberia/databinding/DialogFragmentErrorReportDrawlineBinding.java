/*
 * Declares the abstract view holder for the dialog_fragment_error_report_drawline layout. It keeps
 * a report button, an image, a relative container and a linear container as final fields. The
 * static inflate and bind overloads all end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with that one layout id. The concrete instance that comes back is chosen by
 * the Data Binding library from that id.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

/**
 * Abstract, so callers never construct it themselves; they get an instance from inflate or bind.
 */
public abstract class DialogFragmentErrorReportDrawlineBinding extends ViewDataBinding {

    @NonNull
    public final UIButton btnReport;

    @NonNull
    public final ImageView ivContent;

    @NonNull
    public final RelativeLayout layoutContent;

    @NonNull
    public final LinearLayout viewAddRect;

    /**
     * The views arrive already looked up from the inflated hierarchy, so this constructor only
     * stores them; since the fields are final, they cannot be swapped after construction.
     */
    protected DialogFragmentErrorReportDrawlineBinding(Object _bindingComponent, View _root,
            int _localFieldCount, UIButton btnReport, ImageView ivContent,
            RelativeLayout layoutContent, LinearLayout viewAddRect) {
        // _localFieldCount tells the base class how many observable fields it must track for
        // change listeners.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnReport = btnReport;
        this.ivContent = ivContent;
        this.layoutContent = layoutContent;
        this.viewAddRect = viewAddRect;
    }

    @NonNull
    public static DialogFragmentErrorReportDrawlineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the process-wide default component from DataBindingUtil, so callers that set none
        // get the same behaviour as the deprecated overload with that value.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogFragmentErrorReportDrawlineBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // With attachToRoot true, the inflated view is added to root; with false, root is used
        // only to build layout params.
        return ViewDataBinding.<DialogFragmentErrorReportDrawlineBinding>inflateInternal(inflater, R.layout.dialog_fragment_error_report_drawline, root, attachToRoot, component);
    }

    @NonNull
    public static DialogFragmentErrorReportDrawlineBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogFragmentErrorReportDrawlineBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false mean the layout's root params are not resolved against any
        // container, so the caller must attach the view later.
        return ViewDataBinding.<DialogFragmentErrorReportDrawlineBinding>inflateInternal(inflater, R.layout.dialog_fragment_error_report_drawline, null, false, component);
    }

    public static DialogFragmentErrorReportDrawlineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogFragmentErrorReportDrawlineBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds only when the view was inflated from
        // dialog_fragment_error_report_drawline, since the layout id selects the binding class.
        return (DialogFragmentErrorReportDrawlineBinding)bind(component, view, R.layout.dialog_fragment_error_report_drawline);
    }
}
