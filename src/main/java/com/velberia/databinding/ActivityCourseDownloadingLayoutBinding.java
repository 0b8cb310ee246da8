/*
 * Gives typed access to six views of activity_course_downloading_layout: four text buttons, a
 * recycler view and a title bar. It also holds three boolean inputs that drive those views:
 * delete-enabled, edit mode and select-all. The setters are abstract so the concrete subclass can
 * mark which input changed and schedule a rebind; the getters here only return the stored field.
 * Instances come from the inflate overloads, which reach ViewDataBinding.inflateInternal with this
 * layout's id, or from the bind overloads, which reach ViewDataBinding.bind.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class ActivityCourseDownloadingLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnCancelAll;

    @NonNull
    public final TextView btnDelete;

    @NonNull
    public final TextView btnSelectAll;

    @NonNull
    public final TextView btnStartAll;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TitleBar titleBar;

    /**
     * All three flags start false. On the first binding pass that leaves btnDelete disabled,
     * btnStartAll and btnCancelAll visible, and btnSelectAll hidden.
     */
    @Bindable
    protected boolean mDeleteEnable;
    @Bindable
    protected boolean mIsEdit;
    @Bindable
    protected boolean mIsSelectAll;

    protected ActivityCourseDownloadingLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView btnCancelAll
        , TextView btnDelete
        , TextView btnSelectAll
        , TextView btnStartAll
        , RecyclerView recyclerView
        , TitleBar titleBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancelAll = btnCancelAll;
        this.btnDelete = btnDelete;
        this.btnSelectAll = btnSelectAll;
        this.btnStartAll = btnStartAll;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

    /**
     * An implementation must store the value and request a rebind. Writing mDeleteEnable directly
     * would change what getDeleteEnable returns without updating any view.
     */
    public abstract void setDeleteEnable(boolean deleteEnable);

    /**
     * Returns the last value that was set, not anything read back from btnDelete.
     */
    public boolean getDeleteEnable() {
        return mDeleteEnable;
    }

    public abstract void setIsEdit(boolean isEdit);

    public boolean getIsEdit() {
        return mIsEdit;
    }

    public abstract void setIsSelectAll(boolean isSelectAll);

    public boolean getIsSelectAll() {
        return mIsSelectAll;
    }

    @NonNull
    public static ActivityCourseDownloadingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityCourseDownloadingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The constructor of the returned binding has already requested its first rebind, so the
        // views reflect the default flags once pending bindings run.
        return ViewDataBinding.<ActivityCourseDownloadingLayoutBinding>inflateInternal(inflater, R.layout.activity_course_downloading_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityCourseDownloadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityCourseDownloadingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityCourseDownloadingLayoutBinding>inflateInternal(inflater, R.layout.activity_course_downloading_layout, null, false, component);
    }

    public static ActivityCourseDownloadingLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCourseDownloadingLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the library pairing this layout id with a subclass of this type.
        return (ActivityCourseDownloadingLayoutBinding)bind(component, view, R.layout.activity_course_downloading_layout);
    }
}
