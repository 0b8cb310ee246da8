/*
 * Gives typed access to the two views of the activity_1yuan_buy_result layout, a BackView and a
 * FrameLayout container. Instances are built either by inflating that layout or by binding a view
 * that is already inflated. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * this layout's id, and both bind overloads end in ViewDataBinding.bind with the same id, so the
 * object returned is the concrete subclass that the library pairs with this layout.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.BackView;

public abstract class Activity1yuanBuyResultBinding extends ViewDataBinding {
    @NonNull
    public final BackView backView;

    @NonNull
    public final FrameLayout container;


    /**
     * Subclasses pass in the views they have already located; the fields are final, so these
     * references stay fixed for the life of the binding.
     */
    protected Activity1yuanBuyResultBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BackView backView
        , FrameLayout container
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backView = backView;
        this.container = container;
    }

    @NonNull
    public static Activity1yuanBuyResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static Activity1yuanBuyResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters to the inflated view and
        // does not become its parent.
        return ViewDataBinding.<Activity1yuanBuyResultBinding>inflateInternal(inflater, R.layout.activity_1yuan_buy_result, root, attachToRoot, component);
    }

    @NonNull
    public static Activity1yuanBuyResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static Activity1yuanBuyResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given and nothing is attached, so the caller must add getRoot() to a view
        // hierarchy itself.
        return ViewDataBinding.<Activity1yuanBuyResultBinding>inflateInternal(inflater, R.layout.activity_1yuan_buy_result, null, false, component);
    }

    public static Activity1yuanBuyResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Activity1yuanBuyResultBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the library returning a subclass of this type for this layout id.
        return (Activity1yuanBuyResultBinding)bind(component, view, R.layout.activity_1yuan_buy_result);
    }
}
