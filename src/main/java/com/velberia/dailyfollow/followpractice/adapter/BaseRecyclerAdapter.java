/*
 * Keeps a private list of items for a RecyclerView and hands each position's item to a
 * BaseRecyclerHolder through onBind; subclasses supply the holders.
 */
package com.velberia.dailyfollow.followpractice.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.dailyfollow.followpractice.holder.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerHolder<T>> {

    private List<T> datas;
    protected Context context;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * A null or empty list is ignored and the current items stay, so clear() is the way to empty
     * the adapter; otherwise the contents are copied in and the whole view refreshes.
     */
    public void setData(List<T> datas) {
        if (datas == null || datas.size() == 0)
            return;

        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void clear() {
        this.datas.clear();
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return this.datas;
    }

    @Override
    public int getItemCount() {
        if (this.datas == null || this.datas.size() == 0) {
            return 0;
        }
        return this.datas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder<T> holder, int position) {
        holder.onBind(position, getDatas().get(position));
    }

}
