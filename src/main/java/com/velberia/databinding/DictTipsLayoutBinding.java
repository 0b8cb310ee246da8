/*
 * Gives typed access to two views of the dict_tips_layout layout, a LinearLayout and a
 * RelativeLayout, stored in public final fields by the protected constructor. Instances come from
 * the static inflate and bind methods. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated ones, which call ViewDataBinding's
 * inflateInternal or bind with R.layout.dict_tips_layout. No bindable state is kept.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

@SuppressWarnings("unused")
public abstract class DictTipsLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llAddWord;
    @NonNull
    public final RelativeLayout tipsRl;

    /**
     * The views are stored as passed, llAddWord first and tipsRl second, with no null check.
     */
    protected DictTipsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    LinearLayout llAddWord, RelativeLayout tipsRl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llAddWord = llAddWord;
        this.tipsRl = tipsRl;
    }

    @NonNull
    public static DictTipsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DictTipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root gives the inflated view its layout params, and the view is added to root only when
        // attachToRoot is true.
        return ViewDataBinding.<DictTipsLayoutBinding>inflateInternal(inflater, R.layout.dict_tips_layout, root, attachToRoot, component);
    }

    @NonNull
    public static DictTipsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DictTipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable Object component) {
        // Uses no parent and no attach, so the caller must add the returned root view to a
        // container.
        return ViewDataBinding.<DictTipsLayoutBinding>inflateInternal(inflater, R.layout.dict_tips_layout, null, false, component);
    }

    @NonNull
    public static DictTipsLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DictTipsLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of dict_tips_layout.
        return (DictTipsLayoutBinding)bind(component, view, R.layout.dict_tips_layout);
    }
}
