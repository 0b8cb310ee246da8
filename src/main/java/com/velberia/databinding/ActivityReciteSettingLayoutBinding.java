/*
 * Declares the binding type for the recite-setting layout. It exposes a back control and an
 * auto-play checkbox as public views, plus two nullable Boolean bindables: one selects a text
 * label and the other drives the checkbox. The concrete subclass implements both setters. The
 * getters return the stored values, which stay null until a setter runs. Instances come from the
 * static inflate and bind factories.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.BackView;

@SuppressWarnings("unchecked")
public abstract class ActivityReciteSettingLayoutBinding extends ViewDataBinding {

    @NonNull
    public final BackView backView;
    @NonNull
    public final CheckBox btnAutoPlay;
    /**
     * This value may be null, and the subclass reads null as false when it binds.
     */
    @Bindable
    protected Boolean mIsDefaultUs;
    @Bindable
    protected Boolean mIsAutoPlay;

    protected ActivityReciteSettingLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BackView backView
        , CheckBox btnAutoPlay
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backView = backView;
        this.btnAutoPlay = btnAutoPlay;
    }

    /**
     * The implementations store the value, mark it dirty and schedule a rebind, so the view
     * changes only on the later pass.
     */
    public abstract void setIsDefaultUs(@Nullable Boolean isDefaultUs);
    @Nullable
    public Boolean getIsDefaultUs() {
        return mIsDefaultUs;
    }
    public abstract void setIsAutoPlay(@Nullable Boolean isAutoPlay);
    @Nullable
    public Boolean getIsAutoPlay() {
        return mIsAutoPlay;
    }
    @NonNull
    public static ActivityReciteSettingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityReciteSettingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot decides whether the new view is added to root or only takes layout
        // parameters from it.
        return inflateInternal(inflater, R.layout.activity_recite_setting_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityReciteSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityReciteSettingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return inflateInternal(inflater, R.layout.activity_recite_setting_layout, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityReciteSettingLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityReciteSettingLayoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The library picks the binding class from this layout id, and that is what makes the cast
        // hold.
        return (ActivityReciteSettingLayoutBinding)bind(bindingComponent, view, R.layout.activity_recite_setting_layout);
    }
}
