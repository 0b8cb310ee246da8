/*
 * Gives typed access to three views of the czdp_layout_content_net layout: the LinearLayout
 * shiyiContent, the HyperLinkTextView word and the LinearLayout wordLayout. All three are final
 * and set once by the protected constructor. The inflate overloads build a tree from that
 * resource, and the bind overloads wrap an existing one. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, which do the work.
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

public abstract class CzdpLayoutContentNetBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout shiyiContent;
    @NonNull
    public final HyperLinkTextView word;
    @NonNull
    public final LinearLayout wordLayout;

    /**
     * Subclasses pass views they have already found. The component, the root and _localFieldCount
     * go directly to ViewDataBinding.
     */
    protected CzdpLayoutContentNetBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout shiyiContent, HyperLinkTextView word, LinearLayout wordLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shiyiContent = shiyiContent;
        this.word = word;
        this.wordLayout = wordLayout;
    }

    @NonNull
    public static CzdpLayoutContentNetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CzdpLayoutContentNetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated tree is added to root. The binding returned is
        // linked to the new tree either way.
        return ViewDataBinding.<CzdpLayoutContentNetBinding>inflateInternal(inflater, R.layout.czdp_layout_content_net, root, attachToRoot, component);
    }

    @NonNull
    public static CzdpLayoutContentNetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CzdpLayoutContentNetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // There is no parent here and no attaching, so placing getRoot() in a container is left to
        // the caller.
        return ViewDataBinding.<CzdpLayoutContentNetBinding>inflateInternal(inflater, R.layout.czdp_layout_content_net, null, false, component);
    }

    @NonNull
    public static CzdpLayoutContentNetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CzdpLayoutContentNetBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast depends on the base bind resolving this layout id to this class.
        return (CzdpLayoutContentNetBinding)bind(component, view, R.layout.czdp_layout_content_net);
    }
}
