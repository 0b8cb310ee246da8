/*
 * Exposes the views of the course search result screen: a RecyclerView, a back ImageView, a
 * RelativeLayout, a LinearLayout named noRecord, a SmartRefreshLayout and a keyword TextView. It
 * declares no bindable variables. Instances come only from the static inflate and bind methods,
 * which hand the layout id to the data binding library. The library builds the concrete subclass
 * and passes each view to the constructor.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;

public abstract class ActivityWpsCourseSearchResultBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView courseListview;
    @NonNull
    public final RelativeLayout mainArea;
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout noRecord;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView tvKeyword;

    /**
     * The declaration order differs from the parameter order: mainArea is declared before ivBack
     * but received after it, so the subclass must follow the parameter order when passing views.
     */
    protected ActivityWpsCourseSearchResultBinding(Object _bindingComponent, View _root,
            int _localFieldCount, RecyclerView courseListview, ImageView ivBack,
            RelativeLayout mainArea, LinearLayout noRecord, SmartRefreshLayout refreshLayout,
            TextView tvKeyword) {
        super(_bindingComponent, _root, _localFieldCount);
        this.courseListview = courseListview;
        this.ivBack = ivBack;
        this.mainArea = mainArea;
        this.noRecord = noRecord;
        this.refreshLayout = refreshLayout;
        this.tvKeyword = tvKeyword;
    }

    /**
     * Default-component inflate; root and attachToRoot follow the usual LayoutInflater rules.
     */
    @NonNull
    public static ActivityWpsCourseSearchResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityWpsCourseSearchResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityWpsCourseSearchResultBinding>inflateInternal(inflater, R.layout.activity_wps_course_search_result, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the returned tree is detached.
     */
    @NonNull
    public static ActivityWpsCourseSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityWpsCourseSearchResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityWpsCourseSearchResultBinding>inflateInternal(inflater, R.layout.activity_wps_course_search_result, null, false, component);
    }

    /**
     * For a view already inflated from activity_wps_course_search_result; the cast in the
     * two-argument form holds only for that layout.
     */
    public static ActivityWpsCourseSearchResultBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWpsCourseSearchResultBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (ActivityWpsCourseSearchResultBinding)bind(component, view, R.layout.activity_wps_course_search_result);
    }
}
