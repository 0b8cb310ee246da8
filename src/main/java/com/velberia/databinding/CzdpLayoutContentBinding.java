/*
 * Gives typed access to seven views of the czdp_layout_content layout: one TextView, three
 * HyperLinkTextView and three LinearLayout fields. Each is final and set once by the protected
 * constructor. The inflate overloads create a fresh tree from that layout resource, and the bind
 * overloads attach to a view already built from it. The two-argument and three-argument forms that
 * take no component forward to the deprecated forms with DataBindingUtil.getDefaultComponent().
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

public abstract class CzdpLayoutContentBinding extends ViewDataBinding {
    @NonNull
    public final TextView cnJuzi;
    @NonNull
    public final HyperLinkTextView enJuzi;
    @NonNull
    public final LinearLayout juziLayout;
    @NonNull
    public final LinearLayout juziLayout1;
    @NonNull
    public final HyperLinkTextView shiyi;
    @NonNull
    public final HyperLinkTextView word;
    @NonNull
    public final LinearLayout wordLayout;

    /**
     * The views arrive already found by the subclass. Only the component, the root and
     * _localFieldCount are passed to ViewDataBinding, and the seven fields are assigned directly.
     */
    protected CzdpLayoutContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView cnJuzi, HyperLinkTextView enJuzi, LinearLayout juziLayout,
            LinearLayout juziLayout1, HyperLinkTextView shiyi, HyperLinkTextView word,
            LinearLayout wordLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cnJuzi = cnJuzi;
        this.enJuzi = enJuzi;
        this.juziLayout = juziLayout;
        this.juziLayout1 = juziLayout1;
        this.shiyi = shiyi;
        this.word = word;
        this.wordLayout = wordLayout;
    }

    @NonNull
    public static CzdpLayoutContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CzdpLayoutContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated tree is added to root. Otherwise root only
        // supplies layout parameters, and the caller places the view.
        return ViewDataBinding.<CzdpLayoutContentBinding>inflateInternal(inflater, R.layout.czdp_layout_content, root, attachToRoot, component);
    }

    @NonNull
    public static CzdpLayoutContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CzdpLayoutContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and no attaching, so the caller must insert getRoot() into a
        // container.
        return ViewDataBinding.<CzdpLayoutContentBinding>inflateInternal(inflater, R.layout.czdp_layout_content, null, false, component);
    }

    @NonNull
    public static CzdpLayoutContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CzdpLayoutContentBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind returns the binding linked to view for this layout id. The cast relies on
        // that id belonging to this class.
        return (CzdpLayoutContentBinding)bind(component, view, R.layout.czdp_layout_content);
    }
}
