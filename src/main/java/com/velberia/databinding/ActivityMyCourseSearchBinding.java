/*
 * Binds activity_my_course_search and exposes a FrameLayout named courseSearchContainer and an
 * EditTitleBar as final fields. Every inflate and bind overload resolves to ViewDataBinding with
 * R.layout.activity_my_course_search. The overloads that take no component supply
 * DataBindingUtil.getDefaultComponent() before delegating.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.titlebar.EditTitleBar;

public abstract class ActivityMyCourseSearchBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout courseSearchContainer;
    @NonNull
    public final EditTitleBar titleBar;

    /**
     * The subclass passes the container and title bar after mapping the inflated tree; both fields
     * are final and annotated NonNull.
     */
    protected ActivityMyCourseSearchBinding(Object _bindingComponent, View _root,
        int _localFieldCount, FrameLayout courseSearchContainer, EditTitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.courseSearchContainer = courseSearchContainer;
        this.titleBar = titleBar;
    }

    @NonNull
    public static ActivityMyCourseSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // provides layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMyCourseSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityMyCourseSearchBinding>inflateInternal(inflater, R.layout.activity_my_course_search, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMyCourseSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMyCourseSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent with no attach leaves the returned root free to be placed by the caller.
        return ViewDataBinding.<ActivityMyCourseSearchBinding>inflateInternal(inflater, R.layout.activity_my_course_search, null, false, component);
    }

    @NonNull
    public static ActivityMyCourseSearchBinding bind(@NonNull View view) {
        // Uses the default component, then the deprecated two-argument bind.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMyCourseSearchBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The layout id passed here selects the concrete class, so the cast matches a view
        // inflated from activity_my_course_search.
        return (ActivityMyCourseSearchBinding)bind(component, view, R.layout.activity_my_course_search);
    }
}
