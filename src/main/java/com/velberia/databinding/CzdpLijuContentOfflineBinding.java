/*
 * Gives typed access to two HyperLinkTextView views of the czdp_liju_content_offline layout,
 * cnJuzi and enJuzi. Both are final and set once by the protected constructor. The inflate
 * overloads build a tree from that resource, and the bind overloads wrap one that already exists.
 * The component-free overloads pass DataBindingUtil.getDefaultComponent() to the deprecated
 * overloads that do the inflating and binding.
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
import com.velberia.comui.HyperLinkTextView;

public abstract class CzdpLijuContentOfflineBinding extends ViewDataBinding {
    @NonNull
    public final HyperLinkTextView cnJuzi;
    @NonNull
    public final HyperLinkTextView enJuzi;

    /**
     * The component, the root and _localFieldCount go unchanged to ViewDataBinding, and the two
     * views from the subclass are stored once.
     */
    protected CzdpLijuContentOfflineBinding(Object _bindingComponent, View _root,
            int _localFieldCount, HyperLinkTextView cnJuzi, HyperLinkTextView enJuzi) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cnJuzi = cnJuzi;
        this.enJuzi = enJuzi;
    }

    @NonNull
    public static CzdpLijuContentOfflineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CzdpLijuContentOfflineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot controls whether the new tree is placed under root. Either way, the
        // returned binding is linked to it.
        return ViewDataBinding.<CzdpLijuContentOfflineBinding>inflateInternal(inflater, R.layout.czdp_liju_content_offline, root, attachToRoot, component);
    }

    @NonNull
    public static CzdpLijuContentOfflineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CzdpLijuContentOfflineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Leaves the inflated tree without a parent, so the caller adds getRoot() where it
        // belongs.
        return ViewDataBinding.<CzdpLijuContentOfflineBinding>inflateInternal(inflater, R.layout.czdp_liju_content_offline, null, false, component);
    }

    @NonNull
    public static CzdpLijuContentOfflineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CzdpLijuContentOfflineBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast relies on the base bind resolving this layout id to this class.
        return (CzdpLijuContentOfflineBinding)bind(component, view, R.layout.czdp_liju_content_offline);
    }
}
