/*
 * Backs a RecyclerView that mixes section titles and cards in one list and lets the user reorder,
 * remove and re-add cards. The adapter holds the caller's list and changes it in place, so the
 * caller sees every move, removal and insertion. Each item's getType value is used as the view
 * type, which picks a title holder or a card holder. Tapping a card's icon removes the card and
 * hands it to the change listener, and a long press on its sort handle asks the drag listener to
 * start a drag. appendToInUse and appendToNotUse are the public ways to insert a card into a
 * section.
 */
package com.velberia.main_v11.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.databinding.ItemMainEditHomeListCardLayoutBinding;
import com.velberia.main_v11.bean.AbsDragItem;
import com.velberia.main_v11.bean.CardDragItem;
import com.velberia.oraltraining.adapter.ItemTouchHelperAdapter;

import java.util.Collections;
import java.util.List;

public class CardGridAdapter extends RecyclerView.Adapter<CardGridAdapter.AbsHolder>  implements ItemTouchHelperAdapter {

    /**
     * Shared with the caller and changed in place; the order of title and card items in it marks
     * out the sections.
     */
    public final List<AbsDragItem> list;

    public ICardItemChangeListener cardItemChangeListener;

    public IStartDragListener startDragListener;

    public interface IStartDragListener{
        void onStartDrag(AbsHolder holder);
    }

    public void setCardItemChangeListener(ICardItemChangeListener cardItemChangeListener){
        this.cardItemChangeListener = cardItemChangeListener;
    }

    public void setStartDragListener(IStartDragListener listener){
        startDragListener = listener;
    }

    public interface ICardItemChangeListener{
        void onDelete(CardDragItem item);
        void onAdd(CardDragItem item);
    }

    public CardGridAdapter(List<AbsDragItem> list){
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getType();
    }

    @NonNull
    @Override
    public AbsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only titles get TitleHolder; both draggable and fixed cards share the card layout and
        // differ only in how they are bound.
        if (viewType == AbsDragItem.TYPE_TITLE){
            return new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.a5e, parent, false));
        }
        return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.a5c, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AbsHolder holder, int position) {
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

    /**
     * Appends after the last item, so after the last title, and notifies only that new slot; with
     * 6 items the card lands at position 6.
     */
    public void appendToNotUse(CardDragItem item){
        int size = list.size();
        list.add(item);
        notifyItemInserted(size);
    }

    /**
     * 跳到当前使用部分(规则为type为TITLE的第二个位置)
     */
    public void appendToInUse(CardDragItem item){
        // Counts titles while advancing index, and breaks before incrementing on the second title,
        // so index ends at that title's position; for [T, A, B, T, C] index becomes 3 and the card
        // is inserted there, giving [T, A, B, X, T, C]. With fewer than two titles nothing is
        // added or notified.
        int size = 0;
        int index = 0;
        for (AbsDragItem absDragItem:list){
            if (absDragItem.getType() == AbsDragItem.TYPE_TITLE){
                size++;
                if (size == 2){
                    break;
                }
            }
            index++;
        }

        // no second title found
        if (size < 2){
            return;
        }
        list.add(index, item);

        // A full refresh, since the insertion shifts every later position.
        notifyDataSetChanged();
    }

    protected class CardHolder extends AbsHolder{
        private final ItemMainEditHomeListCardLayoutBinding binding;

        public CardHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemMainEditHomeListCardLayoutBinding.bind(itemView);
        }

        @Override
        public void onBind(int position, AbsDragItem dragItem) {
            // The cast relies on getItemViewType sending only non-title items to CardHolder.
            CardDragItem item = (CardDragItem) dragItem;
            binding.ivDragCardAdd.setImageResource(item.isCanDrag() ? R.drawable.a96 : R.drawable.a95);
            // The click removes the card at the holder's current adapter position, then the listener
            // decides where it goes: a draggable card counts as deleted, a fixed one as added.
            binding.ivDragCardAdd.setOnClickListener(v -> {
                int currentPosition = getAdapterPosition();
                if (cardItemChangeListener != null && currentPosition != RecyclerView.NO_POSITION){
                    CardDragItem removeItem = (CardDragItem) list.remove(currentPosition);
                    // The full refresh rebinds every row after the removal.
                    notifyDataSetChanged();
                    // The branch reads the flag of the item captured at bind time, while the item
                    // removed is the one at the holder's current position.
                    if (item.isCanDrag()){
                        cardItemChangeListener.onDelete(removeItem);
                    } else {
                        cardItemChangeListener.onAdd(removeItem);
                    }
                }
            });
            // Only draggable cards show the sort handle, so only they can start a drag by long
            // press.
            binding.ivDragCardSort.setVisibility(item.isCanDrag() ? View.VISIBLE : View.GONE);
            binding.ivDragCardSort.setOnLongClickListener(v -> {
                if (startDragListener != null){
                    startDragListener.onStartDrag(this);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
        }
    }

    protected class TitleHolder extends AbsHolder {

        public TitleHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(int position, AbsDragItem item) {

        }
    }

    /**
     * Common base so the adapter can bind titles and cards through one onBind call.
     */
    public static abstract class AbsHolder extends RecyclerView.ViewHolder{

        public AbsHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void onBind(int position, AbsDragItem item);
    }
}
