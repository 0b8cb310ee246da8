/*
 * Typed holder for the activity_simple_try layout. It holds an included layout, exposed as its own
 * FragmentMainSimpleBinding, plus two ImageViews, a TitleBar, a TextView and a ViewPager. The
 * inflate methods build the tree from R.layout.activity_simple_try, and the bind methods wrap one
 * that already exists. The overloads without a component pass DataBindingUtil's default component
 * to those that take one. The protected constructor receives the views from a subclass and links
 * the nested binding to this one.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class ActivitySimpleTryBinding extends ViewDataBinding {
    @NonNull
    public final FragmentMainSimpleBinding include;
    @NonNull
    public final ImageView ivLeft;
    @NonNull
    public final ImageView ivRight;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView tvSet;
    @NonNull
    public final ViewPager viewPager;
    /**
     * Arguments follow the field order, sorted by name. include is the binding of the nested
     * layout, not a view.
     */
    protected ActivitySimpleTryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FragmentMainSimpleBinding include, ImageView ivLeft, ImageView ivRight,
        TitleBar titleBar, TextView tvSet, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
        // Registers this binding as the container of the included binding. Rebind requests made by
        // the include are then routed through this binding instead of being scheduled on their
        // own.
        setContainedBinding(this.include);
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.titleBar = titleBar;
        this.tvSet = tvSet;
        this.viewPager = viewPager;
    }

    @NonNull
    public static ActivitySimpleTryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The result is added to root only if attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySimpleTryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // component is the DataBindingComponent handed to binding adapters; null is accepted.
        return ViewDataBinding.<ActivitySimpleTryBinding>inflateInternal(inflater, R.layout.activity_simple_try, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySimpleTryBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller has to add getRoot() to the hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySimpleTryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent and false, so the inflated root gets no parent layout parameters.
        return ViewDataBinding.<ActivitySimpleTryBinding>inflateInternal(inflater, R.layout.activity_simple_try, null, false, component);
    }

    public static ActivitySimpleTryBinding bind(@NonNull View view) {
        // For a view tree that was already inflated from activity_simple_try.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySimpleTryBinding bind(@NonNull View view, @Nullable Object component) {
        // Narrows the base binding to this type.
        return (ActivitySimpleTryBinding)bind(component, view, R.layout.activity_simple_try);
    }
}
