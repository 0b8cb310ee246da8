/*
 * Binds the layout R.layout.layout_new_translate_view_pager_tabs and keeps nineteen typed,
 * non-null view references taken from it. It declares no bindable variables, so its only job is
 * typed access to these views. The inflate overloads create the view tree and the bind overloads
 * wrap an existing one. Overloads without a component forward
 * DataBindingUtil.getDefaultComponent() to the overloads that take one, and those call
 * ViewDataBinding.inflateInternal or the base bind with this layout id.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.KMoveLine;

public abstract class LayoutNewTranslateViewPagerTabsBinding extends ViewDataBinding {
    /**
     * ImageView fields take the iv prefix here, but other ImageViews below use a tab prefix, so go
     * by the declared type.
     */
    @NonNull
    public final ImageView ivFeedbackV11;
    @NonNull
    public final ImageView ivTabIdentityNew;
    /**
     * llTabs is declared as a RelativeLayout, whatever its prefix suggests.
     */
    @NonNull
    public final RelativeLayout llTabs;
    /**
     * Holds the layout's view of the app's KMoveLine type.
     */
    @NonNull
    public final KMoveLine oxfordMoveLine;
    /**
     * Five RelativeLayout fields share the rlTab prefix, and five TextView fields use the tab
     * prefix with the same suffixes: Base, Collins, Identity, Longman and Oxford.
     */
    @NonNull
    public final RelativeLayout rlTabBase;
    @NonNull
    public final RelativeLayout rlTabCollins;
    @NonNull
    public final RelativeLayout rlTabIdentity;
    @NonNull
    public final RelativeLayout rlTabLongman;
    @NonNull
    public final RelativeLayout rlTabOxford;
    @NonNull
    public final TextView tabBase;
    @NonNull
    public final TextView tabCollins;
    /**
     * Two ImageViews end in IvOffline, one each for the Collins and Oxford suffixes.
     */
    @NonNull
    public final ImageView tabCollinsIvOffline;
    /**
     * tabHeader is the only LinearLayout among the fields.
     */
    @NonNull
    public final LinearLayout tabHeader;
    @NonNull
    public final TextView tabIdentity;
    @NonNull
    public final TextView tabLongman;
    @NonNull
    public final TextView tabOxford;
    /**
     * Three ImageViews carry the tabOxford prefix, and the Oxford suffix has more icon fields than
     * any other.
     */
    @NonNull
    public final ImageView tabOxfordIvJiexi;
    @NonNull
    public final ImageView tabOxfordIvNew;
    @NonNull
    public final ImageView tabOxfordIvOffline;

    /**
     * A subclass must pass the views in exactly this order. Several arguments share a type, such
     * as five TextViews and five RelativeLayouts, so swapping two of them still compiles but binds
     * the wrong views.
     */
    protected LayoutNewTranslateViewPagerTabsBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView ivFeedbackV11, ImageView ivTabIdentityNew,
            RelativeLayout llTabs, KMoveLine oxfordMoveLine, RelativeLayout rlTabBase,
            RelativeLayout rlTabCollins, RelativeLayout rlTabIdentity, RelativeLayout rlTabLongman,
            RelativeLayout rlTabOxford, TextView tabBase, TextView tabCollins,
            ImageView tabCollinsIvOffline, LinearLayout tabHeader, TextView tabIdentity,
            TextView tabLongman, TextView tabOxford, ImageView tabOxfordIvJiexi,
            ImageView tabOxfordIvNew, ImageView tabOxfordIvOffline) {
        // The local field count goes to the base class before any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivFeedbackV11 = ivFeedbackV11;
        this.ivTabIdentityNew = ivTabIdentityNew;
        this.llTabs = llTabs;
        this.oxfordMoveLine = oxfordMoveLine;
        this.rlTabBase = rlTabBase;
        this.rlTabCollins = rlTabCollins;
        this.rlTabIdentity = rlTabIdentity;
        this.rlTabLongman = rlTabLongman;
        this.rlTabOxford = rlTabOxford;
        this.tabBase = tabBase;
        this.tabCollins = tabCollins;
        this.tabCollinsIvOffline = tabCollinsIvOffline;
        this.tabHeader = tabHeader;
        this.tabIdentity = tabIdentity;
        this.tabLongman = tabLongman;
        this.tabOxford = tabOxford;
        this.tabOxfordIvJiexi = tabOxfordIvJiexi;
        this.tabOxfordIvNew = tabOxfordIvNew;
        this.tabOxfordIvOffline = tabOxfordIvOffline;
    }

    @NonNull
    public static LayoutNewTranslateViewPagerTabsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutNewTranslateViewPagerTabsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot keep the same meaning as in LayoutInflater.inflate.
        return ViewDataBinding.<LayoutNewTranslateViewPagerTabsBinding>inflateInternal(inflater, R.layout.layout_new_translate_view_pager_tabs, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutNewTranslateViewPagerTabsBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards with the default component, then inflates without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutNewTranslateViewPagerTabsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root and false leave the inflated tree detached.
        return ViewDataBinding.<LayoutNewTranslateViewPagerTabsBinding>inflateInternal(inflater, R.layout.layout_new_translate_view_pager_tabs, null, false, component);
    }

    public static LayoutNewTranslateViewPagerTabsBinding bind(@NonNull View view) {
        // Wraps an existing view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutNewTranslateViewPagerTabsBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast expects the view to come from layout_new_translate_view_pager_tabs.
        return (LayoutNewTranslateViewPagerTabsBinding)bind(component, view, R.layout.layout_new_translate_view_pager_tabs);
    }
}
