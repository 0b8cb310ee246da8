/*
 * Exposes the views of the activity_category_course layout as public final fields: a tag flow
 * layout, a list view, an error page, a refresh layout and a title bar. Instances come from
 * inflating that layout or from binding a view that is already inflated. All inflate overloads end
 * in ViewDataBinding.inflateInternal with R.layout.activity_category_course, and both bind
 * overloads end in ViewDataBinding.bind with the same id. No bindable variables are declared, so
 * these five fields are the whole surface callers use.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.theme.widget.flowlayout.KTagFlowLayout;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class ActivityCategoryCourseBinding extends ViewDataBinding {
    @NonNull
    public final KTagFlowLayout flowLayout;

    @NonNull
    public final ListView listView;

    @NonNull
    public final ErrorPage noRecord;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TitleBar titleBar;


    /**
     * The parameters follow field-name order rather than the order of the views in the layout; a
     * subclass must pass each located view in its matching position.
     */
    protected ActivityCategoryCourseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , KTagFlowLayout flowLayout
        , ListView listView
        , ErrorPage noRecord
        , SmartRefreshLayout refreshLayout
        , TitleBar titleBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flowLayout = flowLayout;
        this.listView = listView;
        this.noRecord = noRecord;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
    }

    @NonNull
    public static ActivityCategoryCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the library's default component, so callers normally never supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityCategoryCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityCategoryCourseBinding>inflateInternal(inflater, R.layout.activity_category_course, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityCategoryCourseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityCategoryCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the inflated root gets no layout parameters from a container and
        // is not attached; the caller adds getRoot() where it is needed.
        return ViewDataBinding.<ActivityCategoryCourseBinding>inflateInternal(inflater, R.layout.activity_category_course, null, false, component);
    }

    public static ActivityCategoryCourseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCategoryCourseBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for an existing view by this layout's id; the cast assumes that id
        // yields a subclass of this type.
        return (ActivityCategoryCourseBinding)bind(component, view, R.layout.activity_category_course);
    }
}
