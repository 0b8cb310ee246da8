/*
 * Gives typed access to the three views of the dict_no_data_layout layout: a UIButton, an
 * ImageView and a TextView. The protected constructor stores them in public final fields.
 * Instances come only through the static inflate and bind methods. The short overloads supply
 * DataBindingUtil.getDefaultComponent() and defer to the deprecated overloads, which call
 * ViewDataBinding's inflateInternal or bind with R.layout.dict_no_data_layout. The class keeps no
 * bindable state.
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

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

@SuppressWarnings("unused")
public abstract class DictNoDataLayoutBinding extends ViewDataBinding {
    @NonNull
    public final UIButton oxfordLoginButton;
    @NonNull
    public final ImageView oxfordLoginLogo;
    @NonNull
    public final TextView tvInactivityMessage;

    /**
     * The views are assigned in parameter order (oxfordLoginButton, oxfordLoginLogo,
     * tvInactivityMessage), and a subclass must pass them in that order.
     */
    protected DictNoDataLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      UIButton oxfordLoginButton, ImageView oxfordLoginLogo,
                                      TextView tvInactivityMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.oxfordLoginButton = oxfordLoginButton;
        this.oxfordLoginLogo = oxfordLoginLogo;
        this.tvInactivityMessage = tvInactivityMessage;
    }

    @NonNull
    public static DictNoDataLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                  boolean attachToRoot) {
        // The default component may be null if DataBindingUtil.setDefaultComponent was never
        // called.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DictNoDataLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                  boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DictNoDataLayoutBinding>inflateInternal(inflater, R.layout.dict_no_data_layout, root, attachToRoot, component);
    }

    @NonNull
    public static DictNoDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DictNoDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable Object component) {
        // Inflates with no parent and no attach, so the returned root has no parent layout params
        // until the caller adds it.
        return ViewDataBinding.<DictNoDataLayoutBinding>inflateInternal(inflater, R.layout.dict_no_data_layout, null, false, component);
    }

    @NonNull
    public static DictNoDataLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DictNoDataLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is valid only for a view that is the root of dict_no_data_layout.
        return (DictNoDataLayoutBinding)bind(component, view, R.layout.dict_no_data_layout);
    }
}
