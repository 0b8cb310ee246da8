/*
 * Declares the abstract holder for the dialog_fragment_error_report_drawline_rect_view layout. It
 * exposes a close image and four relative layouts, three of them named as corner handles plus the
 * root container. The inflate overloads build the hierarchy from that layout id, and the bind
 * overloads wrap a hierarchy that already exists. Both paths return a subclass that the Data
 * Binding library picks for the id.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Callers obtain instances only through the static factories below, because the class is abstract.
 */
public abstract class DialogFragmentErrorReportDrawlineRectViewBinding extends ViewDataBinding {

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final RelativeLayout btnLb;

    @NonNull
    public final RelativeLayout btnRb;

    @NonNull
    public final RelativeLayout btnRt;

    @NonNull
    public final RelativeLayout viewRoot;

    /**
     * Stores each supplied view once; the order of the parameters here must match the order in
     * which a subclass passes its looked-up views.
     */
    protected DialogFragmentErrorReportDrawlineRectViewBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView btnClose, RelativeLayout btnLb, RelativeLayout btnRb,
            RelativeLayout btnRt, RelativeLayout viewRoot) {
        // The base class uses _localFieldCount to size its table of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.btnLb = btnLb;
        this.btnRb = btnRb;
        this.btnRt = btnRt;
        this.viewRoot = viewRoot;
    }

    @NonNull
    public static DialogFragmentErrorReportDrawlineRectViewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which keeps the deprecated four-argument
        // overload as the single real inflation path.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogFragmentErrorReportDrawlineRectViewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // The inflater creates the views from the layout id, then hands the resulting root to the
        // binding lookup for that id.
        return ViewDataBinding.<DialogFragmentErrorReportDrawlineRectViewBinding>inflateInternal(inflater, R.layout.dialog_fragment_error_report_drawline_rect_view, root, attachToRoot, component);
    }

    @NonNull
    public static DialogFragmentErrorReportDrawlineRectViewBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller must attach the returned root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogFragmentErrorReportDrawlineRectViewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null root and false means no parent layout params are applied to the layout's
        // top view.
        return ViewDataBinding.<DialogFragmentErrorReportDrawlineRectViewBinding>inflateInternal(inflater, R.layout.dialog_fragment_error_report_drawline_rect_view, null, false, component);
    }

    public static DialogFragmentErrorReportDrawlineRectViewBinding bind(@NonNull View view) {
        // Wraps a view that was already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogFragmentErrorReportDrawlineRectViewBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The unchecked cast depends on the view coming from
        // dialog_fragment_error_report_drawline_rect_view; a view from another layout yields a
        // different binding type.
        return (DialogFragmentErrorReportDrawlineRectViewBinding)bind(component, view, R.layout.dialog_fragment_error_report_drawline_rect_view);
    }
}
