package com.velberia.ciba.base.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items whose holders bind themselves.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerHolder<T>> {

    protected Context context;
    /**
     * Private and final, so from this class it changes only through setData and clear, each
     * followed by notifyDataSetChanged.
     */
    private final List<T> datas = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public List<T> getDatas() {
        // Returns the live list; changes made through it show only at the next notify.
        return datas;
    }

    /**
     * Replaces the items and redraws the list.
     */
    public void setData(List<? extends T> data) {
        setData(data, true);
    }

    /**
     * Replaces the items, or adds them after the current ones when isClearData is false, and
     * redraws the list.
     */
    public void setData(List<? extends T> data, boolean isClearData) {
        if (isClearData) {
            datas.clear();
        }
        // A null list clears the items when isClearData is true, and otherwise leaves them, but
        // the list is redrawn either way.
        if (data != null) {
            // The items are added to the adapter's own list, so later changes to the caller's list
            // do not show.
            datas.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes every item and redraws the list.
     */
    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder<T> holder, int position) {
        holder.onBind(position, datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
