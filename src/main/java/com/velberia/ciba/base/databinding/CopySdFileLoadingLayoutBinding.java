/*
 * Typed access to the two views of the copy_sd_file_loading_layout layout, a progress bar and a
 * loading image, plus static factories that inflate or bind that layout. Every factory ends in
 * ViewDataBinding's inflateInternal or bind with that layout's resource id. The overloads that
 * take no component pass DataBindingUtil's default component. A subclass finds the views and hands
 * them to the protected constructor.
 */
package com.velberia.ciba.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.base.R;

/**
 * Binding for the copy_sd_file_loading_layout layout.
 * <p>
 * See {@link com.velberia.ciba.base.databinding.CopySdFileLoadingLayoutBindingImpl}
 */
public abstract class CopySdFileLoadingLayoutBinding extends ViewDataBinding {

    // 进度条
    @NonNull
    public final ProgressBar copyProgressbar;
    // loading图标
    @NonNull
    public final ImageView ivCopyLoading;

    /**
     * The subclass passes in views it has already found in the inflated hierarchy;
     * _localFieldCount is the number of observable fields the base class tracks.
     */
    protected CopySdFileLoadingLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                             ProgressBar copyProgressbar,
                                             ImageView ivCopyLoading) {
        super(_bindingComponent, _root, _localFieldCount);
        this.copyProgressbar = copyProgressbar;
        this.ivCopyLoading = ivCopyLoading;
    }

    @NonNull
    public static CopySdFileLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the component overload with the default component, so callers never pick a
        // component themselves.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CopySdFileLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When root is given and attachToRoot is false, the layout is not added to root, but root
        // can still supply its layout parameters.
        return ViewDataBinding.<CopySdFileLoadingLayoutBinding>inflateInternal(inflater,
                R.layout.copy_sd_file_loading_layout, root, attachToRoot, component);
    }

    @NonNull
    public static CopySdFileLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and inflates with no parent, so the root view is detached and
        // gets no parent layout parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CopySdFileLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable Object component) {
        return ViewDataBinding.<CopySdFileLoadingLayoutBinding>inflateInternal(inflater,
                R.layout.copy_sd_file_loading_layout, null, false, component);
    }

    /**
     * The view must be the root of an inflated copy_sd_file_loading_layout, because the binding is
     * looked up by that layout id.
     */
    public static CopySdFileLoadingLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CopySdFileLoadingLayoutBinding bind(@NonNull View view,
                                                      @Nullable Object component) {
        // The cast works because the lookup is keyed to this layout, whose binding type is this
        // class or a subclass.
        return (CopySdFileLoadingLayoutBinding) bind(component, view, R.layout.copy_sd_file_loading_layout);
    }
}
