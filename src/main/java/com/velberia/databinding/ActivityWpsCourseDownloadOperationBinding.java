/*
 * Exposes the views of the download operation screen: a BaseStatusBarHolder, a FrameLayout named
 * titleBar, four TextViews and a content container. It declares no bindable variables, so its
 * concrete subclass only maps the views and never updates them from data. The static inflate and
 * bind methods are the only entry points. They pass the layout id to the data binding library,
 * which builds that subclass.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.BaseStatusBarHolder;

/**
 * The field titleBar is typed as a plain FrameLayout, so any work on it goes through FrameLayout
 * or its children.
 */
public abstract class ActivityWpsCourseDownloadOperationBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final BaseStatusBarHolder placeHolder;
    @NonNull
    public final FrameLayout titleBar;
    @NonNull
    public final TextView tvDel;
    @NonNull
    public final TextView tvFinish;
    @NonNull
    public final TextView tvSelect;
    @NonNull
    public final TextView tvSpace;

    /**
     * The four TextView parameters share one type, so the subclass must pass them in exactly this
     * order. A mix-up would compile and bind tvDel, tvFinish, tvSelect or tvSpace to the wrong
     * view.
     */
    protected ActivityWpsCourseDownloadOperationBinding(Object _bindingComponent, View _root,
            int _localFieldCount, FrameLayout container, BaseStatusBarHolder placeHolder,
            FrameLayout titleBar, TextView tvDel, TextView tvFinish, TextView tvSelect,
            TextView tvSpace) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.placeHolder = placeHolder;
        this.titleBar = titleBar;
        this.tvDel = tvDel;
        this.tvFinish = tvFinish;
        this.tvSelect = tvSelect;
        this.tvSpace = tvSpace;
    }

    /**
     * Default-component inflate; attachToRoot decides whether the tree is added to root or root
     * only shapes its layout parameters.
     */
    @NonNull
    public static ActivityWpsCourseDownloadOperationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityWpsCourseDownloadOperationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityWpsCourseDownloadOperationBinding>inflateInternal(inflater, R.layout.activity_wps_course_download_operation, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityWpsCourseDownloadOperationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the root view is detached and lacks
     * parent-derived layout parameters.
     */
    @Deprecated
    @NonNull
    public static ActivityWpsCourseDownloadOperationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityWpsCourseDownloadOperationBinding>inflateInternal(inflater, R.layout.activity_wps_course_download_operation, null, false, component);
    }

    public static ActivityWpsCourseDownloadOperationBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast holds when the view is the root of activity_wps_course_download_operation, since
     * the library selects the binding by that layout id.
     */
    @Deprecated
    public static ActivityWpsCourseDownloadOperationBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (ActivityWpsCourseDownloadOperationBinding)bind(component, view, R.layout.activity_wps_course_download_operation);
    }
}
