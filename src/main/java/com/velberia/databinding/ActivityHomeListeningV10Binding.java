/*
 * Base binding type for the activity_home_listening_v10 layout, which exposes a ViewPager, a
 * SlidingTabs bar and a TitleBar as public final fields. It declares no bindable variables. The
 * static inflate and bind methods go through ViewDataBinding with this layout id, and the
 * overloads without a component use DataBindingUtil's default one.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.sliding.SlidingTabs;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class ActivityHomeListeningV10Binding extends ViewDataBinding {

    /**
     * These references are set once by the subclass constructor from the views that mapBindings
     * found.
     */
    @NonNull
    public final ViewPager container;
    @NonNull
    public final SlidingTabs slideTabs;
    @NonNull
    public final TitleBar titleBar;

    /**
     * _localFieldCount is the number of observable fields this binding listens to.
     */
    protected ActivityHomeListeningV10Binding(Object _bindingComponent, View _root, int _localFieldCount
        , ViewPager container, SlidingTabs slideTabs, TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.slideTabs = slideTabs;
        this.titleBar = titleBar;
    }
    /**
     * When attachToRoot is true, the inflated layout is added to root.
     */
    @NonNull
    public static ActivityHomeListeningV10Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHomeListeningV10Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivityHomeListeningV10Binding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_home_listening_v10, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent, so the result is not attached.
     */
    @NonNull
    public static ActivityHomeListeningV10Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHomeListeningV10Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ActivityHomeListeningV10Binding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_home_listening_v10, null, false, bindingComponent);
    }
    /**
     * Binds a view that has already been inflated from this layout.
     */
    @NonNull
    public static ActivityHomeListeningV10Binding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHomeListeningV10Binding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityHomeListeningV10Binding)bind(bindingComponent, view, R.layout.activity_home_listening_v10);
    }
}
