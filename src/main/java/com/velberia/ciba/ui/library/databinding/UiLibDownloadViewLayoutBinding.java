/*
 * Typed view holder for ui_lib_download_view_layout, exposing the ImageView ivCourseCacheDownload
 * and the ProgressBar progressbar. The concrete subclass UiLibDownloadViewLayoutBindingImpl passes
 * them in through the protected constructor, whose parameter order differs from the slot order it
 * reads them from. All static factories use R.layout.ui_lib_download_view_layout with
 * ViewDataBinding. Those lacking a component argument look up the DataBindingUtil default and call
 * the deprecated forms.
 */
package com.velberia.ciba.ui.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.R;

/**
 * Holds the views of the layout ui_lib_download_view_layout.xml.
 *
 * @see DataBindingUtil
 */
public abstract class UiLibDownloadViewLayoutBinding extends ViewDataBinding {
    public final ImageView ivCourseCacheDownload;
    public final ProgressBar progressbar;

    /**
     * Order matters: UiLibDownloadViewLayoutBindingImpl passes bindings[2] first as the ImageView
     * and bindings[1] second as the ProgressBar, so swapping these parameters must be matched
     * there.
     */
    protected UiLibDownloadViewLayoutBinding(final Object bindingComponent, final View view, final int localFieldCount, final ImageView ivCourseCacheDownload, final ProgressBar progressbar) {
        super(bindingComponent, view, localFieldCount);
        this.ivCourseCacheDownload = ivCourseCacheDownload;
        this.progressbar = progressbar;
    }

    public static UiLibDownloadViewLayoutBinding inflate(final LayoutInflater inflater, final ViewGroup root,
            final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static UiLibDownloadViewLayoutBinding inflate(final LayoutInflater inflater, final ViewGroup root,
            final boolean attachToRoot, final Object bindingComponent) {
        return ((UiLibDownloadViewLayoutBinding)ViewDataBinding.<UiLibDownloadViewLayoutBinding>inflateInternal(inflater, R.layout.ui_lib_download_view_layout, root, attachToRoot, bindingComponent));
    }

    public static UiLibDownloadViewLayoutBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static UiLibDownloadViewLayoutBinding inflate(final LayoutInflater inflater,
            final Object bindingComponent) {
        // Without a parent the inflated view gets no container layout parameters, and the caller
        // attaches getRoot() itself.
        return ((UiLibDownloadViewLayoutBinding)ViewDataBinding.<UiLibDownloadViewLayoutBinding>inflateInternal(inflater, R.layout.ui_lib_download_view_layout, null, false, bindingComponent));
    }

    public static UiLibDownloadViewLayoutBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static UiLibDownloadViewLayoutBinding bind(final View view, final Object bindingComponent) {
        return (UiLibDownloadViewLayoutBinding)bind(bindingComponent, view, R.layout.ui_lib_download_view_layout);
    }
}
