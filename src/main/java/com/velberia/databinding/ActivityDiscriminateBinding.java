/*
 * Typed access to the four views of activity_discriminate: a ListView, a plain View named
 * discriminateNoNetAlert, a TitleBar and a LinearLayout tool bar. With no bindable variables an
 * instance only hands out views; each factory ends in ViewDataBinding with
 * R.layout.activity_discriminate and, when none is passed, DataBindingUtil's default component.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class ActivityDiscriminateBinding extends ViewDataBinding {
    @NonNull
    public final ListView discriminateList;
    /**
     * Held as a plain View, so callers needing its concrete type must cast it.
     */
    @NonNull
    public final View discriminateNoNetAlert;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final LinearLayout toolBar;

    /**
     * _localFieldCount goes to the base unchanged; this class registers no observables of its own.
     */
    protected ActivityDiscriminateBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ListView discriminateList, View discriminateNoNetAlert,
        TitleBar titleBar, LinearLayout toolBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.discriminateList = discriminateList;
        this.discriminateNoNetAlert = discriminateNoNetAlert;
        this.titleBar = titleBar;
        this.toolBar = toolBar;
    }

    @NonNull
    public static ActivityDiscriminateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component; root and attachToRoot keep their LayoutInflater meaning.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_discriminate, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static ActivityDiscriminateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityDiscriminateBinding)ViewDataBinding.<ActivityDiscriminateBinding>inflateInternal(inflater, R.layout.activity_discriminate, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDiscriminateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_discriminate, null, false, component)
     */
    @NonNull
    @Deprecated
    public static ActivityDiscriminateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent and attachToRoot false, so layout parameters on the root element are not
        // applied until the caller adds the view somewhere.
        return (ActivityDiscriminateBinding)ViewDataBinding.<ActivityDiscriminateBinding>inflateInternal(inflater, R.layout.activity_discriminate, null, false, component);
    }

    public static ActivityDiscriminateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static ActivityDiscriminateBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Binds an existing view instead of inflating; the layout id tells ViewDataBinding which
        // binding to build for it.
        return (ActivityDiscriminateBinding)bind(component, view, R.layout.activity_discriminate);
    }
}
