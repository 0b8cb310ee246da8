/*
 * RecyclerView holder wrapping a data-binding object: the binding's root becomes the item view,
 * and subclasses fill the binding from an item of type T in onBind.
 */
package com.velberia.cet.v10.viewholder;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseBindingViewHolder<D extends ViewDataBinding,T> extends RecyclerView.ViewHolder {

    protected D mBinding;

    public BaseBindingViewHolder(D binding) {
        super(binding.getRoot());
        mBinding = binding;
    }

    public abstract void onBind(T object);
}
