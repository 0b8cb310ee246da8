package com.velberia.ciba.base.adapter;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A view holder over a data-binding layout that binds one item itself.
 */
public abstract class BaseBindingViewHolder<B extends ViewDataBinding, T> extends RecyclerView.ViewHolder {

    protected final B mBinding;

    public BaseBindingViewHolder(B binding) {
        // The binding's root becomes the item view, so it must be inflated without being attached
        // to the parent.
        super(binding.getRoot());
        mBinding = binding;
    }

    public abstract void onBind(T data);
}
