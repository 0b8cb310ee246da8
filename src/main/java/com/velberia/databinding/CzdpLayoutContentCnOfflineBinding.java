/*
 * Gives typed access to two views of the czdp_layout_content_cn_offline layout: the
 * HyperLinkTextView cnShiyi and the LinearLayout lijuContent. Both are final and set once by the
 * protected constructor. The inflate overloads build a new tree from that resource, and the bind
 * overloads wrap a view already inflated from it. The forms without a component supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated forms.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.HyperLinkTextView;

public abstract class CzdpLayoutContentCnOfflineBinding extends ViewDataBinding {
    @NonNull
    public final HyperLinkTextView cnShiyi;
    @NonNull
    public final LinearLayout lijuContent;

    /**
     * The component, the root and _localFieldCount go unchanged to ViewDataBinding, and the two
     * views given by the subclass are stored once.
     */
    protected CzdpLayoutContentCnOfflineBinding(Object _bindingComponent, View _root,
            int _localFieldCount, HyperLinkTextView cnShiyi, LinearLayout lijuContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cnShiyi = cnShiyi;
        this.lijuContent = lijuContent;
    }

    @NonNull
    public static CzdpLayoutContentCnOfflineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CzdpLayoutContentCnOfflineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The new tree joins root only when attachToRoot is true, and the returned binding is
        // linked to that tree.
        return ViewDataBinding.<CzdpLayoutContentCnOfflineBinding>inflateInternal(inflater, R.layout.czdp_layout_content_cn_offline, root, attachToRoot, component);
    }

    @NonNull
    public static CzdpLayoutContentCnOfflineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CzdpLayoutContentCnOfflineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root with attachToRoot false leaves the tree without a parent, and the caller
        // adds getRoot() itself.
        return ViewDataBinding.<CzdpLayoutContentCnOfflineBinding>inflateInternal(inflater, R.layout.czdp_layout_content_cn_offline, null, false, component);
    }

    @NonNull
    public static CzdpLayoutContentCnOfflineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CzdpLayoutContentCnOfflineBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The base bind returns the binding for view under this layout id, and the cast needs that
        // id to resolve to this class.
        return (CzdpLayoutContentCnOfflineBinding)bind(component, view, R.layout.czdp_layout_content_cn_offline);
    }
}
