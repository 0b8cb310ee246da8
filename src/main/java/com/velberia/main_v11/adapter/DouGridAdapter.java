/*
 * Backs a flat RecyclerView grid of items without titles, supporting reordering and removal by
 * tap. The adapter changes the caller's list in place: onItemMove reorders it, addOne appends to
 * it, and a tap on an item's icon removes the item and reports it to the change listener as
 * deleted or added, depending on its canDrag flag.
 */
package com.velberia.main_v11.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.databinding.ItemMainEditHomeListDouLayoutBinding;
import com.velberia.main_v11.bean.DouDragItem;
import com.velberia.oraltraining.adapter.ItemTouchHelperAdapter;

import java.util.Collections;
import java.util.List;

public class DouGridAdapter extends RecyclerView.Adapter<DouGridAdapter.DouViewHolder> implements ItemTouchHelperAdapter {

    public final List<DouDragItem> list;

    public IDouItemChangeListener itemChangeListener;

    public void setItemChangeListener(IDouItemChangeListener itemChangeListener){
        this.itemChangeListener = itemChangeListener;
    }
    public interface IDouItemChangeListener{
        void onDelete(DouDragItem item);
        void onAdd(DouDragItem item);
    }

    /**
     * Appends at the end and notifies only the new last slot; with 4 items the new one is inserted
     * at position 4.
     */
    public void addOne(DouDragItem item){
        int size = list.size();
        list.add(item);
        notifyItemInserted(size);
    }

    public DouGridAdapter(List<DouDragItem> list){
        this.list = list;
    }

    @NonNull
    @Override
    public DouViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DouViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.a5d, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DouViewHolder holder, int position) {
        holder.onBind(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {

    }

    protected class DouViewHolder extends RecyclerView.ViewHolder{
        private final ItemMainEditHomeListDouLayoutBinding binding;

        public DouViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemMainEditHomeListDouLayoutBinding.bind(itemView);
        }

        public void onBind(int position, DouDragItem item){
            binding.ivCardEditAdd.setImageResource(item.isCanDrag() ? R.drawable.a96 : R.drawable.a95);
            // Removes the item at its current position; a draggable item is reported as
            // deleted, a fixed one as added.
            binding.ivCardEditAdd.setOnClickListener(v -> {
                // The position is read at click time because earlier removals shift positions
                // after bind; NO_POSITION means the holder no longer maps to a list entry.
                int pos = getAdapterPosition();
                if (itemChangeListener != null && pos != RecyclerView.NO_POSITION){
                    DouDragItem removeItem = list.remove(pos);
                    // The listener runs with the list already shortened and before any
                    // notification.
                    if (removeItem.isCanDrag()){
                        itemChangeListener.onDelete(removeItem);
                    } else {
                        itemChangeListener.onAdd(removeItem);
                    }
                    // Notifies the removal, then rebinds every later row so their positions stay
                    // current; removing position 1 from 5 items rebinds the 3 rows starting at 1.
                    notifyItemRemoved(pos);
                    notifyItemRangeChanged(pos,list.size()-pos);
                }
            });
        }
    }
}
