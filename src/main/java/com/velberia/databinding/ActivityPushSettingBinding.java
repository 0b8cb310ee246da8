/*
 * Declares the binding type for the push-setting layout and exposes its notification checkbox,
 * back control and title bar as public fields that the constructor fills once. The static inflate
 * and bind factories ask the data binding library to build the concrete subclass for this layout.
 * The layout binds no variables, so this type declares no setters.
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
import com.velberia.ciba.ui.library.theme.widget.BackView;

@SuppressWarnings("unchecked")
public abstract class ActivityPushSettingBinding extends ViewDataBinding {

    @NonNull
    public final CheckBox cbSwitchTikNotification;
    @NonNull
    public final BackView ivBack;
    @NonNull
    public final View titleBar;

    protected ActivityPushSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox cbSwitchTikNotification
        , BackView ivBack
        , View titleBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbSwitchTikNotification = cbSwitchTikNotification;
        this.ivBack = ivBack;
        this.titleBar = titleBar;
    }

    @NonNull
    public static ActivityPushSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component from DataBindingUtil. The overloads that take an
        // explicit component are deprecated.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPushSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot decides whether the new view is added to root or only takes layout
        // parameters from it.
        return inflateInternal(inflater, R.layout.activity_push_setting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPushSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPushSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Without a parent, the inflated root gets no layout parameters from a container.
        return inflateInternal(inflater, R.layout.activity_push_setting, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityPushSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPushSettingBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The library picks the binding class from the layout id passed here, and that is what
        // makes this cast valid.
        return (ActivityPushSettingBinding)bind(bindingComponent, view, R.layout.activity_push_setting);
    }
}
