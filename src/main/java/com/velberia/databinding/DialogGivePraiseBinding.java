/*
 * Declares the abstract holder for the dialog_give_praise layout, with three UIButtons, two text
 * views and an image as final fields. The inflate factories and bind factories all route the
 * dialog_give_praise id through ViewDataBinding. For this layout the concrete result is
 * DialogGivePraiseBindingImpl, which looks up the six views and passes them to this class's
 * constructor.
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

/**
 * Abstract; DialogGivePraiseBindingImpl supplies the view lookup and the dirty-flag handling.
 */
public abstract class DialogGivePraiseBinding extends ViewDataBinding {

    @NonNull
    public final UIButton btnClose;

    @NonNull
    public final UIButton btnGoMarket;

    @NonNull
    public final UIButton btnLater;

    @NonNull
    public final TextView desTv;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView titleTv;

    /**
     * The parameter order (btnClose, btnGoMarket, btnLater, desTv, image, titleTv) is the order
     * DialogGivePraiseBindingImpl must follow when it passes the bindings array entries.
     */
    protected DialogGivePraiseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            UIButton btnClose, UIButton btnGoMarket, UIButton btnLater, TextView desTv,
            ImageView image, TextView titleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.btnGoMarket = btnGoMarket;
        this.btnLater = btnLater;
        this.desTv = desTv;
        this.image = image;
        this.titleTv = titleTv;
    }

    @NonNull
    public static DialogGivePraiseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component so ordinary callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogGivePraiseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated LinearLayout root is added to root; otherwise
        // root only supplies layout params.
        return ViewDataBinding.<DialogGivePraiseBinding>inflateInternal(inflater, R.layout.dialog_give_praise, root, attachToRoot, component);
    }

    @NonNull
    public static DialogGivePraiseBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent, usual for dialog content that a window attaches
        // later.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogGivePraiseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<DialogGivePraiseBinding>inflateInternal(inflater, R.layout.dialog_give_praise, null, false, component);
    }

    public static DialogGivePraiseBinding bind(@NonNull View view) {
        // Wraps a view already inflated from dialog_give_praise.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogGivePraiseBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast succeeds for views from dialog_give_praise, which map to
        // DialogGivePraiseBindingImpl.
        return (DialogGivePraiseBinding)bind(component, view, R.layout.dialog_give_praise);
    }
}
