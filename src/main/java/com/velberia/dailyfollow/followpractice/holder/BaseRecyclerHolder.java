/*
 * Base view holder whose subclasses draw one item of type T in onBind, which BaseRecyclerAdapter
 * calls with the position and its item.
 */
package com.velberia.dailyfollow.followpractice.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.dailyfollow.followpractice.adapter.BaseRecyclerAdapter;

public abstract class BaseRecyclerHolder<T> extends RecyclerView.ViewHolder {

    /**
     * Left null by the one-argument constructor.
     */
    BaseRecyclerAdapter<T> adapter;

    public BaseRecyclerHolder(View itemView) {
        this(itemView, null);
    }

    public BaseRecyclerHolder(View itemView, BaseRecyclerAdapter<T> adapter) {
        super(itemView);
        this.adapter = adapter;
    }

    public abstract void onBind(@NonNull int position, @NonNull T data);
}
