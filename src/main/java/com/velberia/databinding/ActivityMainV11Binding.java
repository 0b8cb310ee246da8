/*
 * Binds activity_main_v11 and exposes the bottom navigation, a background ImageView and the
 * navigation view pager, along with one bindable boolean, mIsSimple. Callers change the boolean
 * through setIsSimple, which the implementation class defines, and read it back through
 * getIsSimple. The inflate and bind factories route through ViewDataBinding with
 * R.layout.activity_main_v11 and return the concrete subclass typed as this class.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;
import com.velberia.R;

public abstract class ActivityMainV11Binding extends ViewDataBinding {
    @NonNull
    public final AHBottomNavigation bottomNavigation;
    @NonNull
    public final ImageView simpleBg;
    @NonNull
    public final AHBottomNavigationViewPager viewPagerNav;
    /**
     * Marked Bindable so the implementation can send property-change notifications for it; it
     * holds false until setIsSimple is called.
     */
    @Bindable
    protected boolean mIsSimple;

    protected ActivityMainV11Binding(Object _bindingComponent, View _root, int _localFieldCount,
        AHBottomNavigation bottomNavigation, ImageView simpleBg,
        AHBottomNavigationViewPager viewPagerNav) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomNavigation = bottomNavigation;
        this.simpleBg = simpleBg;
        this.viewPagerNav = viewPagerNav;
    }

    /**
     * Abstract so the subclass can both store the value and schedule the rebind that updates the
     * views depending on it.
     */
    public abstract void setIsSimple(boolean isSimple);

    public boolean getIsSimple() {
        // Returns the stored field directly, which can differ from what the views show until the
        // pending bindings have run.
        return mIsSimple;
    }

    @NonNull
    public static ActivityMainV11Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component and defers to the deprecated four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMainV11Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityMainV11Binding>inflateInternal(inflater, R.layout.activity_main_v11, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMainV11Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMainV11Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching; the caller places the returned root.
        return ViewDataBinding.<ActivityMainV11Binding>inflateInternal(inflater, R.layout.activity_main_v11, null, false, component);
    }

    @NonNull
    public static ActivityMainV11Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMainV11Binding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view inflated from activity_main_v11, so the result can be cast to this type.
        return (ActivityMainV11Binding)bind(component, view, R.layout.activity_main_v11);
    }
}
