/*
 * Generic RecyclerView holder base: each subclass keeps its data binding in mBinding and fills its
 * views from a bean of type T in onBind.
 */
package com.velberia.cet.v10.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<D, T> extends RecyclerView.ViewHolder {

    protected D mBinding;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void onBind(T bean);
}
