/*
 * Holds typed references to the four views of the activity_change_password layout and offers
 * static ways to get an instance, either by inflating that layout or by binding a view already
 * inflated from it. The overloads without a component forward to the ones with DataBindingUtil's
 * default component, and those hand R.layout.activity_change_password to ViewDataBinding's
 * inflateInternal or bind. No bindable variables are declared, so the view fields are everything a
 * caller gets.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class ActivityChangePasswordBinding extends ViewDataBinding {
    @NonNull
    public final UIButton btnSubmit;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final EditText etPasswordConfirm;
    @NonNull
    public final TitleBar titleBar;

    /**
     * The fields are final, so each binding keeps the same four view objects for its whole life;
     * _localFieldCount goes to ViewDataBinding unchanged.
     */
    protected ActivityChangePasswordBinding(Object _bindingComponent, View _root,
        int _localFieldCount, UIButton btnSubmit, EditText etPassword,
        EditText etPasswordConfirm, TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.etPassword = etPassword;
        this.etPasswordConfirm = etPasswordConfirm;
        this.titleBar = titleBar;
    }

    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout parameters and may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_change_password, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityChangePasswordBinding)ViewDataBinding.<ActivityChangePasswordBinding>inflateInternal(inflater, R.layout.activity_change_password, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and attachToRoot false, so the caller
        // must attach getRoot() itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_change_password, null, false, component)
     */
    @NonNull
    @Deprecated
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (ActivityChangePasswordBinding)ViewDataBinding.<ActivityChangePasswordBinding>inflateInternal(inflater, R.layout.activity_change_password, null, false, component);
    }

    /**
     * The view must have been inflated from activity_change_password, since that layout id is what
     * bind uses to build the binding.
     */
    public static ActivityChangePasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static ActivityChangePasswordBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ActivityChangePasswordBinding)bind(component, view, R.layout.activity_change_password);
    }
}
