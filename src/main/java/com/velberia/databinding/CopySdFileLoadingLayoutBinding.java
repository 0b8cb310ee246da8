/*
 * Exposes the two views of the copy loading layout, a ProgressBar and an ImageView, with no
 * bindable variables. The static inflate and bind methods are the only way to get an instance.
 * They pass the layout id to the data binding library, which builds the concrete subclass.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class CopySdFileLoadingLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar copyProgressbar;
    @NonNull
    public final ImageView ivCopyLoading;

    /**
     * Arguments arrive progress bar first and image second; the subclass supplies them in that
     * order from its mapped views.
     */
    protected CopySdFileLoadingLayoutBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ProgressBar copyProgressbar, ImageView ivCopyLoading) {
        super(_bindingComponent, _root, _localFieldCount);
        this.copyProgressbar = copyProgressbar;
        this.ivCopyLoading = ivCopyLoading;
    }

    /**
     * Default-component inflate; attachToRoot decides between adding the tree to root and only
     * borrowing root's layout parameters.
     */
    @NonNull
    public static CopySdFileLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CopySdFileLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CopySdFileLoadingLayoutBinding>inflateInternal(inflater, R.layout.copy_sd_file_loading_layout, root, attachToRoot, component);
    }

    @NonNull
    public static CopySdFileLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated entry with an explicit component; it inflates detached, with no parent.
     */
    @Deprecated
    @NonNull
    public static CopySdFileLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<CopySdFileLoadingLayoutBinding>inflateInternal(inflater, R.layout.copy_sd_file_loading_layout, null, false, component);
    }

    public static CopySdFileLoadingLayoutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an existing view; the cast holds when the library resolves copy_sd_file_loading_layout
     * for that view.
     */
    @Deprecated
    public static CopySdFileLoadingLayoutBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (CopySdFileLoadingLayoutBinding)bind(component, view, R.layout.copy_sd_file_loading_layout);
    }
}
