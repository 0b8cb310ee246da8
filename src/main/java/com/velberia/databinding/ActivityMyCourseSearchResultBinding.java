/*
 * Binds activity_my_course_search_result and exposes thirteen views as final fields: the title bar
 * pieces, a search field area, the course ListView, a no-record text, and two plain View fields
 * named changeListActivityNoNet and ydProgressbar. The implementation class fills them from a
 * thirteen-slot array, in which mainArea is the root and titleBar the first child slot. The
 * inflate and bind factories reach ViewDataBinding with R.layout.activity_my_course_search_result
 * and return the subclass as this type.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StatusBarHolder;
import com.velberia.ciba.ui.library.theme.widget.StylableTextView;
import com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsRelativeLayout;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableFrameLayout;

public abstract class ActivityMyCourseSearchResultBinding extends ViewDataBinding {
    /**
     * Typed only as View, so callers cast it or use plain View methods such as visibility.
     */
    @NonNull
    public final View changeListActivityNoNet;
    @NonNull
    public final ImageView clearSearchImage;
    @NonNull
    public final ListView courseListview;
    @NonNull
    public final ImageView courseSearchImage;
    @NonNull
    public final LinearLayout findCourseSearchLinearlayout;
    @NonNull
    public final ImageView ivBack;
    /**
     * The implementation fills this field from slot 0, so it holds the root of the layout.
     */
    @NonNull
    public final CustomInsetsRelativeLayout mainArea;
    @NonNull
    public final StylableTextView noRecord;
    @NonNull
    public final TextView searchCourseTv;
    @NonNull
    public final StylableFrameLayout searchEditView;
    /**
     * Shares its type with mainArea; the two differ only by position in the constructor.
     */
    @NonNull
    public final CustomInsetsRelativeLayout titleBar;
    @NonNull
    public final StatusBarHolder viewStatusBarHolder;
    /**
     * Like changeListActivityNoNet, exposed as a plain View.
     */
    @NonNull
    public final View ydProgressbar;

    /**
     * The parameter order must match the subclass's casts. Several parameters share a type (three
     * ImageViews, two CustomInsetsRelativeLayouts, two Views), so a swap would still compile but
     * point fields at the wrong views.
     */
    protected ActivityMyCourseSearchResultBinding(Object _bindingComponent, View _root,
        int _localFieldCount, View changeListActivityNoNet, ImageView clearSearchImage,
        ListView courseListview, ImageView courseSearchImage,
        LinearLayout findCourseSearchLinearlayout, ImageView ivBack,
        CustomInsetsRelativeLayout mainArea, StylableTextView noRecord, TextView searchCourseTv,
        StylableFrameLayout searchEditView, CustomInsetsRelativeLayout titleBar,
        StatusBarHolder viewStatusBarHolder, View ydProgressbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.changeListActivityNoNet = changeListActivityNoNet;
        this.clearSearchImage = clearSearchImage;
        this.courseListview = courseListview;
        this.courseSearchImage = courseSearchImage;
        this.findCourseSearchLinearlayout = findCourseSearchLinearlayout;
        this.ivBack = ivBack;
        this.mainArea = mainArea;
        this.noRecord = noRecord;
        this.searchCourseTv = searchCourseTv;
        this.searchEditView = searchEditView;
        this.titleBar = titleBar;
        this.viewStatusBarHolder = viewStatusBarHolder;
        this.ydProgressbar = ydProgressbar;
    }

    @NonNull
    public static ActivityMyCourseSearchResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the default component and defers to the deprecated overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMyCourseSearchResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Builds the concrete subclass for this layout id and returns it typed as this class.
        return ViewDataBinding.<ActivityMyCourseSearchResultBinding>inflateInternal(inflater, R.layout.activity_my_course_search_result, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMyCourseSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMyCourseSearchResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent, so layout parameters come only from the layout's own root
        // attributes.
        return ViewDataBinding.<ActivityMyCourseSearchResultBinding>inflateInternal(inflater, R.layout.activity_my_course_search_result, null, false, component);
    }

    @NonNull
    public static ActivityMyCourseSearchResultBinding bind(@NonNull View view) {
        // Binds an existing view hierarchy inflated from activity_my_course_search_result.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMyCourseSearchResultBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (ActivityMyCourseSearchResultBinding)bind(component, view, R.layout.activity_my_course_search_result);
    }
}
