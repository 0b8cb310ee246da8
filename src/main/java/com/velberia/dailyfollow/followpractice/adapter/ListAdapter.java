/*
 * Shows a list of DailyFollowBean items in a RecyclerView. Each view holder gets one inflated
 * ReadListItemBinding row, and ListHolder fills it. The entryType given at construction goes to
 * every holder and decides what each row's button does. setList supplies the list, and the adapter
 * reads that same list object on every call.
 */
package com.velberia.dailyfollow.followpractice.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.bean.DailyFollowBean;
import com.velberia.dailyfollow.followpractice.holder.ListHolder;
import com.velberia.databinding.ReadListItemBinding;

import java.util.List;

public class ListAdapter extends RecyclerView.Adapter<ListHolder> {
    private List<DailyFollowBean> list;
    private final int entryType;

    public ListAdapter(int entryType) {
        this.entryType = entryType;
    }

    @NonNull
    @Override
    public ListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ReadListItemBinding binding = ReadListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Only the binding's root view is passed on; ListHolder looks up its child views again by
        // id.
        return new ListHolder(binding.getRoot(), entryType);
    }

    @Override
    public void onBindViewHolder(@NonNull ListHolder holder, int position) {
        holder.onBind(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        // The list starts null, so setList must be called before the RecyclerView asks for the
        // count.
        return list.size();
    }

    public List<DailyFollowBean> getList() {
        return list;
    }

    public void setList(List<DailyFollowBean> list) {
        // This only replaces the reference and notifies nothing, so callers must call a notify
        // method on the adapter afterwards.
        this.list = list;
    }


}
