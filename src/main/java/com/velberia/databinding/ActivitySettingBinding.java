/*
 * Gives typed access to the twelve views of the activity_setting layout, and offers two static
 * ways to get one. The inflate methods build the view tree from that layout, and the bind methods
 * wrap a tree that already exists. Each overload without a component argument passes
 * DataBindingUtil's default component to the overload that takes one. Those overloads end in
 * ViewDataBinding's inflateInternal or bind with R.layout.activity_setting. A subclass supplies
 * the concrete views through the protected constructor, which only stores them in final fields.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.ciba.ui.library.theme.widget.listitem.List1LA02;
import com.velberia.ciba.ui.library.theme.widget.listitem.List1LA04;
import com.velberia.ciba.ui.library.theme.widget.listitem.List1LA05;
import com.velberia.ciba.ui.library.theme.widget.listitem.List2LA03;
import com.velberia.ciba.ui.library.theme.widget.listitem.List2LA04;

public abstract class ActivitySettingBinding extends ViewDataBinding {
    @NonNull
    public final List1LA04 about;
    @NonNull
    public final List2LA03 accountSecurity;
    @NonNull
    public final List2LA04 autoAddFloatSearch;
    @NonNull
    public final List1LA05 autoAddSearch;
    @NonNull
    public final List1LA04 clearCache;
    @NonNull
    public final UIButton exitBtn;
    @NonNull
    public final List1LA04 helpFeedback;
    @NonNull
    public final List1LA04 jumpThemeSetting;
    @NonNull
    public final List2LA03 jumpToSimpleVipPage;
    @NonNull
    public final List2LA03 jumpToWordAnnounceSetting;
    @NonNull
    public final List1LA02 lockScreenSet;
    @NonNull
    public final List1LA02 notificationLl;
    /**
     * The views arrive in the same order as the fields, sorted by name, so a subclass must pass
     * them in exactly this order. Swapping two arguments of the same type, such as about and
     * clearCache, would still compile but would bind the wrong view. _localFieldCount tells the
     * base class how many observable fields it tracks.
     */
    protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        List1LA04 about, List2LA03 accountSecurity, List2LA04 autoAddFloatSearch,
        List1LA05 autoAddSearch, List1LA04 clearCache, UIButton exitBtn,
        List1LA04 helpFeedback, List1LA04 jumpThemeSetting, List2LA03 jumpToSimpleVipPage,
        List2LA03 jumpToWordAnnounceSetting, List1LA02 lockScreenSet,
        List1LA02 notificationLl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.about = about;
        this.accountSecurity = accountSecurity;
        this.autoAddFloatSearch = autoAddFloatSearch;
        this.autoAddSearch = autoAddSearch;
        this.clearCache = clearCache;
        this.exitBtn = exitBtn;
        this.helpFeedback = helpFeedback;
        this.jumpThemeSetting = jumpThemeSetting;
        this.jumpToSimpleVipPage = jumpToSimpleVipPage;
        this.jumpToWordAnnounceSetting = jumpToWordAnnounceSetting;
        this.lockScreenSet = lockScreenSet;
        this.notificationLl = notificationLl;
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // root may be null. The new tree is added to root only when attachToRoot is true;
        // otherwise root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.activity_setting and returns the binding created for it. component is
        // the DataBindingComponent handed to binding adapters, and null is accepted.
        return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // view hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes null and false, so no layout parameters come from a parent.
        return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
    }

    public static ActivitySettingBinding bind(@NonNull View view) {
        // For a view tree that was already inflated from activity_setting, for example by
        // setContentView.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind returns a ViewDataBinding, so the result is narrowed to this type.
        return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
    }
}
