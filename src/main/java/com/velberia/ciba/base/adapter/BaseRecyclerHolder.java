package com.velberia.ciba.base.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A view holder that binds one item itself.
 */
public abstract class BaseRecyclerHolder<T> extends RecyclerView.ViewHolder {

    /**
     * This stays null when the one-argument constructor is used.
     */
    protected BaseRecyclerAdapter<T> adapter;

    public BaseRecyclerHolder(View itemView) {
        super(itemView);
    }

    public BaseRecyclerHolder(View itemView, BaseRecyclerAdapter<T> adapter) {
        super(itemView);
        this.adapter = adapter;
    }

    public abstract void onBind(int position, T data);
}
