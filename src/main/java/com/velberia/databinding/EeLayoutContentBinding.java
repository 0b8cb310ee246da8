/*
 * Gives typed access to the three views of the ee_layout_content layout: a LinearLayout, a
 * HyperLinkTextView and a TextView. The protected constructor stores them in public final fields.
 * Instances come only through the static inflate and bind methods. The overloads without a
 * component supply DataBindingUtil.getDefaultComponent() and defer to the deprecated overloads,
 * which pass R.layout.ee_layout_content to ViewDataBinding's inflateInternal or bind. The class
 * keeps no bindable state.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.HyperLinkTextView;

@SuppressWarnings("unused")
public abstract class EeLayoutContentBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout eeLiju;
    @NonNull
    public final HyperLinkTextView shiyi;
    @NonNull
    public final TextView shiyiNum;

    /**
     * The views are stored as passed, in the order eeLiju, shiyi, shiyiNum, and a subclass must
     * keep that order.
     */
    protected EeLayoutContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     LinearLayout eeLiju, HyperLinkTextView shiyi, TextView shiyiNum) {
        super(_bindingComponent, _root, _localFieldCount);
        this.eeLiju = eeLiju;
        this.shiyi = shiyi;
        this.shiyiNum = shiyiNum;
    }

    @NonNull
    public static EeLayoutContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                 boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EeLayoutContentBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root lends layout params to the inflated view, and the view is added to root only if
        // attachToRoot is true.
        return ViewDataBinding.<EeLayoutContentBinding>inflateInternal(inflater, R.layout.ee_layout_content, root, attachToRoot, component);
    }

    @NonNull
    public static EeLayoutContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EeLayoutContentBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable Object component) {
        // A null parent and no attach leave the root view unattached for the caller to add.
        return ViewDataBinding.<EeLayoutContentBinding>inflateInternal(inflater, R.layout.ee_layout_content, null, false, component);
    }

    @NonNull
    public static EeLayoutContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EeLayoutContentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast succeeds only for a view that is the root of ee_layout_content.
        return (EeLayoutContentBinding)bind(component, view, R.layout.ee_layout_content);
    }
}
