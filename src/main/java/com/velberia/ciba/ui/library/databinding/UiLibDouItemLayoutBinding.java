/*
 * Binding holder for ui_lib_dou_item_layout that exposes its icon ImageView and name TextView as
 * final public fields. UiLibDouItemLayoutBindingImpl maps them from slots 1 and 2 of its view
 * array and passes them in through the protected constructor. Every static factory resolves
 * R.layout.ui_lib_dou_item_layout and defers to ViewDataBinding. The forms without a component
 * argument use the DataBindingUtil default.
 */
package com.velberia.ciba.ui.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.R;

/**
 * Holds the views of the layout ui_lib_dou_item_layout.xml.
 *
 * @see DataBindingUtil
 */
public abstract class UiLibDouItemLayoutBinding extends ViewDataBinding {
    /**
     * Filled from bindings[1], the view with id iv_practical_icon in
     * UiLibDouItemLayoutBindingImpl's mapping.
     */
    public final ImageView ivPracticalIcon;
    public final TextView tvName;

    /**
     * UiLibDouItemLayoutBindingImpl passes localFieldCount as 0, so no observable fields are
     * registered for change callbacks.
     */
    protected UiLibDouItemLayoutBinding(final Object bindingComponent, final View view, final int localFieldCount, final ImageView ivPracticalIcon, final TextView tvName) {
        super(bindingComponent, view, localFieldCount);
        this.ivPracticalIcon = ivPracticalIcon;
        this.tvName = tvName;
    }

    public static UiLibDouItemLayoutBinding inflate(final LayoutInflater inflater, final ViewGroup root,
            final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static UiLibDouItemLayoutBinding inflate(final LayoutInflater inflater, final ViewGroup root,
            final boolean attachToRoot, final Object bindingComponent) {
        return ((UiLibDouItemLayoutBinding)ViewDataBinding.<UiLibDouItemLayoutBinding>inflateInternal(inflater, R.layout.ui_lib_dou_item_layout, root, attachToRoot, bindingComponent));
    }

    public static UiLibDouItemLayoutBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static UiLibDouItemLayoutBinding inflate(final LayoutInflater inflater, final Object bindingComponent) {
        return ((UiLibDouItemLayoutBinding)ViewDataBinding.<UiLibDouItemLayoutBinding>inflateInternal(inflater, R.layout.ui_lib_dou_item_layout, null, false, bindingComponent));
    }

    public static UiLibDouItemLayoutBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static UiLibDouItemLayoutBinding bind(final View view, final Object bindingComponent) {
        // The layout id tells ViewDataBinding which binding class to produce for view.
        return (UiLibDouItemLayoutBinding)bind(bindingComponent, view, R.layout.ui_lib_dou_item_layout);
    }
}
