/*
 * Abstract binding that exposes eight members and no bindable properties. One member,
 * longmanHeadLayout, is the binding of an included layout rather than a view. The static inflate
 * and bind factories pass R.layout.fragment_longman to the data binding library, which returns the
 * subclass chosen for that layout with the views it found.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.velberia.R;
import com.velberia.comui.LongmanAuthorizationView;

public abstract class FragmentLongmanBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout alertLayout;
    @NonNull
    public final ImageView imageCache;
    @NonNull
    public final LongmanAuthorizationView lav;
    @NonNull
    public final AppBarLayout longmanAppbar;
    /**
     * Binding of an included layout rather than a view; its views are reached through that
     * binding's own fields.
     */
    @NonNull
    public final ItemLongmanHeadBinding longmanHeadLayout;
    @NonNull
    public final TabLayout longmanTabLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout rootLayout;

    protected FragmentLongmanBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout alertLayout, ImageView imageCache, LongmanAuthorizationView lav,
        AppBarLayout longmanAppbar, ItemLongmanHeadBinding longmanHeadLayout,
        TabLayout longmanTabLayout, RecyclerView recyclerView, RelativeLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alertLayout = alertLayout;
        this.imageCache = imageCache;
        this.lav = lav;
        this.longmanAppbar = longmanAppbar;
        this.longmanHeadLayout = longmanHeadLayout;
        // Registers the included binding as contained in this one, linking the child to this
        // parent binding. It must follow the assignment above, since it reads
        // this.longmanHeadLayout.
        setContainedBinding(this.longmanHeadLayout);
        this.longmanTabLayout = longmanTabLayout;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
    }

    /**
     * Inflates under root with the default component. attachToRoot true and a non-null root add
     * the new view to root.
     */
    @NonNull
    public static FragmentLongmanBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLongmanBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentLongmanBinding>inflateInternal(inflater, R.layout.fragment_longman, root, attachToRoot, component);
    }

    /**
     * No parent is given, so the root stays unattached and its layout_ attributes are unresolved
     * until it is added to a container.
     */
    @NonNull
    public static FragmentLongmanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLongmanBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentLongmanBinding>inflateInternal(inflater, R.layout.fragment_longman, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    @NonNull
    public static FragmentLongmanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLongmanBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentLongmanBinding)bind(component, view, R.layout.fragment_longman);
    }
}
