/*
 * Declares the abstract holder for the dialog_fragment_error_report_preview layout, with close and
 * report buttons and a preview image. The inflate overloads either attach the new views to a
 * parent or leave them detached, depending on the arguments. The bind overloads wrap a view tree
 * the caller already has. Every path resolves the concrete binding through the one layout id.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Abstract; the Data Binding library returns a concrete subclass from inflate or bind.
 */
public abstract class DialogFragmentErrorReportPreviewBinding extends ViewDataBinding {

    @NonNull
    public final Button btnClose;

    @NonNull
    public final Button btnReport;

    @NonNull
    public final ImageView imgPreview;

    /**
     * Copies the three looked-up views into final fields so callers can reach them without
     * findViewById.
     */
    protected DialogFragmentErrorReportPreviewBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Button btnClose, Button btnReport, ImageView imgPreview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.btnReport = btnReport;
        this.imgPreview = imgPreview;
    }

    @NonNull
    public static DialogFragmentErrorReportPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component so that the only overloads holding real inflation
        // logic are the two deprecated ones.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogFragmentErrorReportPreviewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // attachToRoot decides whether the inflated tree becomes a child of root right away or is
        // returned detached.
        return ViewDataBinding.<DialogFragmentErrorReportPreviewBinding>inflateInternal(inflater, R.layout.dialog_fragment_error_report_preview, root, attachToRoot, component);
    }

    @NonNull
    public static DialogFragmentErrorReportPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent leaves the new root view detached until the caller adds it.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogFragmentErrorReportPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root with false ignores parent layout params, matching the usual pattern for
        // dialog content.
        return ViewDataBinding.<DialogFragmentErrorReportPreviewBinding>inflateInternal(inflater, R.layout.dialog_fragment_error_report_preview, null, false, component);
    }

    public static DialogFragmentErrorReportPreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogFragmentErrorReportPreviewBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Binding relies on the view having been produced from
        // dialog_fragment_error_report_preview; the layout id determines which subclass is
        // returned.
        return (DialogFragmentErrorReportPreviewBinding)bind(component, view, R.layout.dialog_fragment_error_report_preview);
    }
}
