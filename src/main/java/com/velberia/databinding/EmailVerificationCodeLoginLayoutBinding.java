/*
 * Gives typed access to the ten views of the email_verification_code_login_layout layout: a
 * Button, a LinearLayout, five TextViews, a CheckBox and two EditTexts. The protected constructor
 * stores them once in public final fields. Instances come from the static inflate and bind
 * methods. The short overloads add DataBindingUtil.getDefaultComponent() and defer to the
 * deprecated overloads, which call ViewDataBinding's inflateInternal or bind with
 * R.layout.email_verification_code_login_layout. No bindable state is kept, so reading input or
 * changing text goes straight through these fields.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

@SuppressWarnings("unused")
public abstract class EmailVerificationCodeLoginLayoutBinding extends ViewDataBinding {
    @NonNull
    public final Button btnLogin;
    @NonNull
    public final LinearLayout mainProtocolLl;
    @NonNull
    public final TextView mainProtocolTv;
    @NonNull
    public final TextView mainServiceTv;
    @NonNull
    public final CheckBox mainStateCheckBox;
    @NonNull
    public final TextView tvGetVc;
    @NonNull
    public final TextView tvMoreLoginStyle;
    /**
     * Declared as an EditText, so its text is editable, unlike the TextView fields.
     */
    @NonNull
    public final EditText tvTelephone;
    @NonNull
    public final TextView tvTelephoneLoginStyle;
    /**
     * The second EditText in this layout.
     */
    @NonNull
    public final EditText tvVc;

    /**
     * All ten views are positional, so a subclass must pass them in this exact order. Two TextView
     * or EditText arguments swapped by mistake would still compile and bind the wrong views.
     */
    protected EmailVerificationCodeLoginLayoutBinding(Object _bindingComponent, View _root,
                                                      int _localFieldCount, Button btnLogin, LinearLayout mainProtocolLl,
                                                      TextView mainProtocolTv, TextView mainServiceTv, CheckBox mainStateCheckBox,
                                                      TextView tvGetVc, TextView tvMoreLoginStyle, EditText tvTelephone,
                                                      TextView tvTelephoneLoginStyle, EditText tvVc) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLogin = btnLogin;
        this.mainProtocolLl = mainProtocolLl;
        this.mainProtocolTv = mainProtocolTv;
        this.mainServiceTv = mainServiceTv;
        this.mainStateCheckBox = mainStateCheckBox;
        this.tvGetVc = tvGetVc;
        this.tvMoreLoginStyle = tvMoreLoginStyle;
        this.tvTelephone = tvTelephone;
        this.tvTelephoneLoginStyle = tvTelephoneLoginStyle;
        this.tvVc = tvVc;
    }

    @NonNull
    public static EmailVerificationCodeLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is null unless DataBindingUtil.setDefaultComponent has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EmailVerificationCodeLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root supplies layout params for the inflated view, which is attached to root only when
        // attachToRoot is true.
        return ViewDataBinding.<EmailVerificationCodeLoginLayoutBinding>inflateInternal(inflater, R.layout.email_verification_code_login_layout, root, attachToRoot, component);
    }

    @NonNull
    public static EmailVerificationCodeLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EmailVerificationCodeLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable Object component) {
        // Inflates with no parent and no attach, so the returned root view has no parent layout
        // params until the caller adds it.
        return ViewDataBinding.<EmailVerificationCodeLoginLayoutBinding>inflateInternal(inflater, R.layout.email_verification_code_login_layout, null, false, component);
    }

    @NonNull
    public static EmailVerificationCodeLoginLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EmailVerificationCodeLoginLayoutBinding bind(@NonNull View view,
                                                               @Nullable Object component) {
        // The cast holds only when view is the root of email_verification_code_login_layout.
        return (EmailVerificationCodeLoginLayoutBinding)bind(component, view, R.layout.email_verification_code_login_layout);
    }
}
