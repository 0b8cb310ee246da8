/*
 * Exposes the views of the course download screen, a container frame, two LinearLayouts, a
 * TextView and a ViewPager, plus one bindable flag for the downloading state. Instances come only
 * from the static inflate and bind methods, which pass the layout id to the data binding library.
 * The concrete subclass that the library builds fills the fields through the constructor and
 * implements the flag setter.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;

public abstract class ActivityWpsCourseDownloadBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout courseDownloadContainer;

    @NonNull
    public final LinearLayout llDownloaded;

    @NonNull
    public final LinearLayout llDownloading;

    @NonNull
    public final TextView tvSpace;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Holds the downloading flag read by getIsDownloading; it is false until the subclass setter
     * stores a value.
     */
    @Bindable
    protected boolean mIsDownloading;

    /**
     * The order of parameters after _localFieldCount must match the order the subclass uses.
     * Swapping the two LinearLayout arguments would compile, yet bind llDownloaded and
     * llDownloading to each other's views.
     */
    protected ActivityWpsCourseDownloadBinding(Object _bindingComponent, View _root,
            int _localFieldCount, FrameLayout courseDownloadContainer, LinearLayout llDownloaded,
            LinearLayout llDownloading, TextView tvSpace, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.courseDownloadContainer = courseDownloadContainer;
        this.llDownloaded = llDownloaded;
        this.llDownloading = llDownloading;
        this.tvSpace = tvSpace;
        this.viewPager = viewPager;
    }

    public abstract void setIsDownloading(boolean isDownloading);

    /**
     * Reads the field directly, without triggering any rebind.
     */
    public boolean getIsDownloading() {
        return mIsDownloading;
    }

    @NonNull
    public static ActivityWpsCourseDownloadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * This overload and the two-argument deprecated one both hand
     * R.layout.activity_wps_course_download to inflateInternal; the other overloads delegate to
     * them.
     */
    @Deprecated
    @NonNull
    public static ActivityWpsCourseDownloadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityWpsCourseDownloadBinding>inflateInternal(inflater, R.layout.activity_wps_course_download, root, attachToRoot, component);
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the returned root is detached.
     */
    @NonNull
    public static ActivityWpsCourseDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityWpsCourseDownloadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityWpsCourseDownloadBinding>inflateInternal(inflater, R.layout.activity_wps_course_download, null, false, component);
    }

    /**
     * Attaches this binding type to a view already inflated from the same layout, using the
     * default component.
     */
    public static ActivityWpsCourseDownloadBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWpsCourseDownloadBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (ActivityWpsCourseDownloadBinding)bind(component, view, R.layout.activity_wps_course_download);
    }
}
