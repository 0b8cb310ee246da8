/*
 * Typed holder for the activity_special_high_score layout. It exposes the root LinearLayout as
 * main, plus a SlidingTabs, a TitleBar and a ViewPager. The inflate methods create the tree from
 * R.layout.activity_special_high_score, and the bind methods wrap one that already exists.
 * Overloads without a component pass DataBindingUtil's default component to those that take one. A
 * subclass supplies the four views through the protected constructor.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.sliding.SlidingTabs;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class ActivitySpecialHighScoreBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout main;
    @NonNull
    public final SlidingTabs slideTabs;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final ViewPager viewPager;
    /**
     * Arguments follow the field order, sorted by name. _localFieldCount is the number of
     * observable fields the base class tracks.
     */
    protected ActivitySpecialHighScoreBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LinearLayout main, SlidingTabs slideTabs, TitleBar titleBar,
        ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.main = main;
        this.slideTabs = slideTabs;
        this.titleBar = titleBar;
        this.viewPager = viewPager;
    }

    @NonNull
    public static ActivitySpecialHighScoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The result is added to root only if attachToRoot is true; root may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySpecialHighScoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // component is the DataBindingComponent handed to binding adapters; null is accepted.
        return ViewDataBinding.<ActivitySpecialHighScoreBinding>inflateInternal(inflater, R.layout.activity_special_high_score, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySpecialHighScoreBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller must attach getRoot() itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySpecialHighScoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent and false, so the inflated root gets no parent layout parameters.
        return ViewDataBinding.<ActivitySpecialHighScoreBinding>inflateInternal(inflater, R.layout.activity_special_high_score, null, false, component);
    }

    public static ActivitySpecialHighScoreBinding bind(@NonNull View view) {
        // For a view tree already inflated from activity_special_high_score.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySpecialHighScoreBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Narrows the base binding to this type.
        return (ActivitySpecialHighScoreBinding)bind(component, view, R.layout.activity_special_high_score);
    }
}
