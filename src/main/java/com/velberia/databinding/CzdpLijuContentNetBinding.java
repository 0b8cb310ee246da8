/*
 * Gives typed access to three views of the czdp_liju_content_net layout: two HyperLinkTextView
 * fields and one TFycCircleNumberView, czdpLijuNum. Each is final and set once by the protected
 * constructor. The inflate overloads create a new tree from that resource, and the bind overloads
 * wrap a view already inflated from it. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.TFycCircleNumberView;
import com.velberia.comui.HyperLinkTextView;

public abstract class CzdpLijuContentNetBinding extends ViewDataBinding {
    @NonNull
    public final HyperLinkTextView cnJuzi;
    @NonNull
    public final TFycCircleNumberView czdpLijuNum;
    @NonNull
    public final HyperLinkTextView enJuzi;

    /**
     * The subclass supplies the views already found in the tree. The component, the root and
     * _localFieldCount go unchanged to ViewDataBinding.
     */
    protected CzdpLijuContentNetBinding(Object _bindingComponent, View _root, int _localFieldCount,
            HyperLinkTextView cnJuzi, TFycCircleNumberView czdpLijuNum, HyperLinkTextView enJuzi) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cnJuzi = cnJuzi;
        this.czdpLijuNum = czdpLijuNum;
        this.enJuzi = enJuzi;
    }

    @NonNull
    public static CzdpLijuContentNetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CzdpLijuContentNetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The tree is added to root only if attachToRoot is true, and the result is a binding
        // linked to that tree.
        return ViewDataBinding.<CzdpLijuContentNetBinding>inflateInternal(inflater, R.layout.czdp_liju_content_net, root, attachToRoot, component);
    }

    @NonNull
    public static CzdpLijuContentNetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CzdpLijuContentNetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflated without a parent, so the caller is responsible for adding getRoot() to a
        // container.
        return ViewDataBinding.<CzdpLijuContentNetBinding>inflateInternal(inflater, R.layout.czdp_liju_content_net, null, false, component);
    }

    @NonNull
    public static CzdpLijuContentNetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CzdpLijuContentNetBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind finds the binding for view under this layout id. The cast holds only if
        // that id maps to this class.
        return (CzdpLijuContentNetBinding)bind(component, view, R.layout.czdp_liju_content_net);
    }
}
