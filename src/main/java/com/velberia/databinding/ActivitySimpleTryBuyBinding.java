/*
 * Typed holder for the activity_simple_try_buy layout, with twelve views and one bindable boolean,
 * isSingle. A subclass passes the views in through the protected constructor. mIsSingle is left to
 * the subclass's setIsSingle and is read back through getIsSingle. The inflate methods build the
 * tree from R.layout.activity_simple_try_buy, and the bind methods wrap one that already exists.
 * The overloads without a component pass DataBindingUtil's default component on.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.BackView;
import com.velberia.ciba.ui.library.theme.widget.BaseStatusBarHolder;

public abstract class ActivitySimpleTryBuyBinding extends ViewDataBinding {
    @NonNull
    public final BackView backView;
    @NonNull
    public final FrameLayout flPrice;
    @NonNull
    public final ImageView ivVip;
    @NonNull
    public final RelativeLayout llInfinite;
    @NonNull
    public final LinearLayout llSingle;
    @NonNull
    public final LinearLayout llTabs;
    @NonNull
    public final BaseStatusBarHolder statusBarHolder;
    @NonNull
    public final TextView tvBuy;
    @NonNull
    public final TextView tvInfinite;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvPriceDescription;
    @NonNull
    public final ViewPager viewPager;
    /**
     * Backs the isSingle variable of the layout. It has no initializer, so it is false until
     * something assigns it.
     */
    @Bindable
    protected boolean mIsSingle;
    /**
     * Views arrive sorted by name, matching the field order. mIsSingle is not a constructor
     * argument and keeps its default of false.
     */
    protected ActivitySimpleTryBuyBinding(Object _bindingComponent, View _root,
        int _localFieldCount, BackView backView, FrameLayout flPrice, ImageView ivVip,
        RelativeLayout llInfinite, LinearLayout llSingle, LinearLayout llTabs,
        BaseStatusBarHolder statusBarHolder, TextView tvBuy, TextView tvInfinite,
        TextView tvPrice, TextView tvPriceDescription, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backView = backView;
        this.flPrice = flPrice;
        this.ivVip = ivVip;
        this.llInfinite = llInfinite;
        this.llSingle = llSingle;
        this.llTabs = llTabs;
        this.statusBarHolder = statusBarHolder;
        this.tvBuy = tvBuy;
        this.tvInfinite = tvInfinite;
        this.tvPrice = tvPrice;
        this.tvPriceDescription = tvPriceDescription;
        this.viewPager = viewPager;
    }
    /**
     * Left to the concrete subclass; nothing in this class assigns mIsSingle.
     */
    public abstract void setIsSingle(boolean isSingle);
    public boolean getIsSingle() {
        // Returns the stored value, which is false unless it has been assigned.
        return mIsSingle;
    }

    @NonNull
    public static ActivitySimpleTryBuyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The result is added to root only when attachToRoot is true; root may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySimpleTryBuyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.activity_simple_try_buy. component is the DataBindingComponent handed
        // to binding adapters, and null is accepted.
        return ViewDataBinding.<ActivitySimpleTryBuyBinding>inflateInternal(inflater, R.layout.activity_simple_try_buy, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySimpleTryBuyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so getRoot() is not attached anywhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySimpleTryBuyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent and false, so the inflated root gets no parent layout parameters.
        return ViewDataBinding.<ActivitySimpleTryBuyBinding>inflateInternal(inflater, R.layout.activity_simple_try_buy, null, false, component);
    }

    public static ActivitySimpleTryBuyBinding bind(@NonNull View view) {
        // For a view tree already inflated from activity_simple_try_buy.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySimpleTryBuyBinding bind(@NonNull View view, @Nullable Object component) {
        // Narrows the base binding to this type.
        return (ActivitySimpleTryBuyBinding)bind(component, view, R.layout.activity_simple_try_buy);
    }
}
