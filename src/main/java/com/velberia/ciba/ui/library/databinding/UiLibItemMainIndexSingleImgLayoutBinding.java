/*
 * Holds typed references to five views of ui_lib_item_main_index_single_img_layout: a CardView, a
 * RoundImageViewV10, two ImageViews and a LinearLayout. The protected constructor stores each
 * argument in a final field, so the set of views is fixed once a subclass is built. Static inflate
 * overloads resolve R.layout.ui_lib_item_main_index_single_img_layout through ViewDataBinding,
 * with or without a parent, and bind wraps a view that already holds the layout. The variants
 * without a component argument pass the DataBindingUtil default.
 */
package com.velberia.ciba.ui.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.theme.widget.layout.RoundImageViewV10;

/**
 * Holds the views of the layout ui_lib_item_main_index_single_img_layout.xml.
 *
 * @see DataBindingUtil
 */
public abstract class UiLibItemMainIndexSingleImgLayoutBinding extends ViewDataBinding {
    public final CardView cardView;
    public final RoundImageViewV10 ivBigImage;
    public final ImageView ivClose;
    public final LinearLayout rootView;
    /**
     * Typed as ImageView, so text setters are not available through this field despite its name.
     */
    public final ImageView tvTag;

    /**
     * Arguments are taken in field-name order, cardView first and tvTag last, so a subclass must
     * pass its views in that order.
     */
    protected UiLibItemMainIndexSingleImgLayoutBinding(final Object bindingComponent, final View view, final int localFieldCount, final CardView cardView, final RoundImageViewV10 ivBigImage, final ImageView ivClose, final LinearLayout rootView, final ImageView tvTag) {
        super(bindingComponent, view, localFieldCount);
        this.cardView = cardView;
        this.ivBigImage = ivBigImage;
        this.ivClose = ivClose;
        this.rootView = rootView;
        this.tvTag = tvTag;
    }

    public static UiLibItemMainIndexSingleImgLayoutBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static UiLibItemMainIndexSingleImgLayoutBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot, final Object bindingComponent) {
        // With attachToRoot false, root still supplies layout parameters for the inflated view
        // without adding it.
        return ((UiLibItemMainIndexSingleImgLayoutBinding)ViewDataBinding.<UiLibItemMainIndexSingleImgLayoutBinding>inflateInternal(inflater, R.layout.ui_lib_item_main_index_single_img_layout, root, attachToRoot, bindingComponent));
    }

    public static UiLibItemMainIndexSingleImgLayoutBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static UiLibItemMainIndexSingleImgLayoutBinding inflate(final LayoutInflater inflater,
            final Object bindingComponent) {
        return ((UiLibItemMainIndexSingleImgLayoutBinding)ViewDataBinding.<UiLibItemMainIndexSingleImgLayoutBinding>inflateInternal(inflater, R.layout.ui_lib_item_main_index_single_img_layout, null, false, bindingComponent));
    }

    public static UiLibItemMainIndexSingleImgLayoutBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static UiLibItemMainIndexSingleImgLayoutBinding bind(final View view, final Object bindingComponent) {
        return (UiLibItemMainIndexSingleImgLayoutBinding)bind(bindingComponent, view, R.layout.ui_lib_item_main_index_single_img_layout);
    }
}
