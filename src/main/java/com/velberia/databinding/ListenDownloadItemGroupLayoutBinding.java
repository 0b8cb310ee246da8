/*
 * Binds the layout R.layout.listen_download_item_group_layout and exposes its CheckBox as
 * cbCourseListItem. It has no bindable variables, so it only gives typed access to that view. The
 * inflate overloads create the view tree and the bind overloads wrap an existing one. Overloads
 * without a component forward DataBindingUtil.getDefaultComponent() to the overloads that call
 * ViewDataBinding.inflateInternal or the base bind with this layout id.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class ListenDownloadItemGroupLayoutBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor and marked non-null.
     */
    @NonNull
    public final CheckBox cbCourseListItem;

    /**
     * ListenDownloadItemGroupLayoutBindingImpl passes the CheckBox from view slot 1.
     */
    protected ListenDownloadItemGroupLayoutBinding(Object _bindingComponent, View _root,
            int _localFieldCount, CheckBox cbCourseListItem) {
        // The local field count goes to the base class before the view is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.cbCourseListItem = cbCourseListItem;
    }

    @NonNull
    public static ListenDownloadItemGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListenDownloadItemGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot keep the same meaning as in LayoutInflater.inflate.
        return ViewDataBinding.<ListenDownloadItemGroupLayoutBinding>inflateInternal(inflater, R.layout.listen_download_item_group_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ListenDownloadItemGroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards with the default component and inflates without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListenDownloadItemGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root and false leave the inflated tree detached.
        return ViewDataBinding.<ListenDownloadItemGroupLayoutBinding>inflateInternal(inflater, R.layout.listen_download_item_group_layout, null, false, component);
    }

    public static ListenDownloadItemGroupLayoutBinding bind(@NonNull View view) {
        // Wraps an existing view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListenDownloadItemGroupLayoutBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast expects the view to have been inflated from listen_download_item_group_layout.
        return (ListenDownloadItemGroupLayoutBinding)bind(component, view, R.layout.listen_download_item_group_layout);
    }
}
