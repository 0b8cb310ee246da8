package com.velberia.comui.expandablerecyclerview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.comui.expandablerecyclerview.bean.BaseItem;
import com.velberia.comui.expandablerecyclerview.bean.ChildItem;
import com.velberia.comui.expandablerecyclerview.bean.GroupItem;
import com.velberia.comui.expandablerecyclerview.bean.RecyclerViewData;
import com.velberia.comui.expandablerecyclerview.holder.BaseViewHolder;
import com.velberia.comui.expandablerecyclerview.listener.OnRecyclerViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycler view adapter of groups that open and close: each group row is followed by its
 * children's rows while it is open. A tap on a group that may be opened toggles it; the click
 * listener is told with the state from before the tap.
 *
 * @param <T>  group data
 * @param <S>  child data
 * @param <VH> holder of both kinds of rows
 */
public abstract class BaseRecyclerViewAdapter<T, S, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context ctx;
    /**
     * Each entry holds one group. The list is kept as given, not copied; after changing it, call
     * notifyRecyclerViewData.
     */
    protected List<RecyclerViewData> allDatas;
    /**
     * The rows on screen, in order: each group followed by its children while open. Rebuilt by
     * setShowingDatas and patched in place by toggle.
     */
    private final List<BaseItem> showingDatas = new ArrayList<>();
    private OnRecyclerViewListener.OnItemClickListener itemClickListener;
    private OnRecyclerViewListener.OnItemLongClickListener itemLongClickListener;

    public BaseRecyclerViewAdapter(Context ctx, List<RecyclerViewData> datas) {
        this.ctx = ctx;
        this.allDatas = datas == null ? new ArrayList<>() : datas;
        setShowingDatas();
    }

    public abstract View getGroupView(ViewGroup parent);

    public abstract View getChildView(ViewGroup parent);

    public abstract VH createRealViewHolder(Context ctx, View view, int viewType);

    public abstract void onBindGroupHolder(VH holder, int groupPosition, int position, T groupData);

    public abstract void onBindChildHolder(VH holder, int groupPosition, int childPosition, int position, S childData);

    /** Whether groups may be opened and closed at all. */
    public boolean canExpandAll() {
        return true;
    }

    public void setOnItemClickListener(OnRecyclerViewListener.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnRecyclerViewListener.OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    /** Replaces all groups and shows them. */
    public void setAllDatas(List<RecyclerViewData> datas) {
        allDatas = datas == null ? new ArrayList<>() : datas;
        notifyRecyclerViewData();
    }

    public void notifyRecyclerViewData() {
        setShowingDatas();
        notifyDataSetChanged();
    }

    private void setShowingDatas() {
        showingDatas.clear();
        for (int i = 0; i < allDatas.size(); i++) {
            GroupItem<?, ?> group = allDatas.get(i).getGroupItem();
            showingDatas.add(group);
            // A group marked open but with no children shows only its own row.
            if (group.isExpand() && group.hasChilds()) {
                List<?> children = group.getChildDatas();
                for (int j = 0; j < children.size(); j++) {
                    showingDatas.add(new ChildItem<>(children.get(j), i, j));
                }
            }
        }
    }

    /** Adapter position of the group's row. */
    public int getGroupRealPosition(int groupPosition) {
        int position = 0;
        // Example: group 0 open with 2 children, group 1 closed. Group 2's row is at 1 + 2 + 1 =
        // 4. An index past the end gives the total row count.
        for (int i = 0; i < groupPosition && i < allDatas.size(); i++) {
            GroupItem<?, ?> group = allDatas.get(i).getGroupItem();
            position++;
            if (group.isExpand() && group.hasChilds()) {
                position += group.getChildDatas().size();
            }
        }
        return position;
    }

    @Override
    public int getItemCount() {
        return showingDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showingDatas.get(position).isParent() ? BaseViewHolder.VIEW_TYPE_PARENT : BaseViewHolder.VIEW_TYPE_CHILD;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = viewType == BaseViewHolder.VIEW_TYPE_PARENT ? getGroupView(parent) : getChildView(parent);
        return createRealViewHolder(ctx, view, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull VH holder, int position) {
        BaseItem item = showingDatas.get(position);
        if (item.isParent()) {
            final GroupItem<T, S> group = (GroupItem<T, S>) item;
            // The group index is found once at bind time and used by both listeners below.
            final int groupIndex = indexOfGroup(group);
            onBindGroupHolder(holder, groupIndex, position, group.getGroupData());
            holder.itemView.setOnClickListener(v -> {
                int adapterPosition = holder.getAdapterPosition();
                // Read before the toggle, so the listener gets the state from before the tap.
                boolean wasExpand = group.isExpand();
                // Groups that may not be opened, and groups without children, only report the
                // click.
                if (canExpandAll() && group.isCanExpand() && group.hasChilds()) {
                    toggle(group, adapterPosition);
                }
                if (itemClickListener != null) {
                    itemClickListener.onGroupItemClick(adapterPosition, groupIndex, v, wasExpand);
                }
            });
            holder.itemView.setOnLongClickListener(v -> {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onGroupItemLongClick(holder.getAdapterPosition(), groupIndex, v);
                    // True only when a listener exists. Otherwise the long press is left
                    // unhandled.
                    return true;
                }
                return false;
            });
        } else {
            final ChildItem<S> child = (ChildItem<S>) item;
            onBindChildHolder(holder, child.getGroupIndex(), child.getChildIndex(), position, child.getChildData());
            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onChildItemClick(holder.getAdapterPosition(), child.getGroupIndex(), child.getChildIndex(), v);
                }
            });
            holder.itemView.setOnLongClickListener(v -> {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onChildItemLongClick(holder.getAdapterPosition(), child.getGroupIndex(), child.getChildIndex(), v);
                    return true;
                }
                return false;
            });
        }
    }

    /**
     * Matches by identity, not equals. Returns -1 for a group no longer in allDatas.
     */
    private int indexOfGroup(GroupItem<?, ?> group) {
        for (int i = 0; i < allDatas.size(); i++) {
            if (allDatas.get(i).getGroupItem() == group) {
                return i;
            }
        }
        return -1;
    }

    private void toggle(GroupItem<T, S> group, int groupAdapterPosition) {
        int groupIndex = indexOfGroup(group);
        int count = group.getChildDatas().size();
        if (group.isExpand()) {
            group.setExpand(false);
            for (int i = 0; i < count; i++) {
                // Each removal shifts the next child into the same slot, so the same index is
                // removed count times.
                showingDatas.remove(groupAdapterPosition + 1);
            }
            // The row list is changed before notifying, so the recycler reads the new rows.
            notifyItemRangeRemoved(groupAdapterPosition + 1, count);
        } else {
            group.setExpand(true);
            List<S> children = group.getChildDatas();
            for (int i = 0; i < count; i++) {
                showingDatas.add(groupAdapterPosition + 1 + i, new ChildItem<>(children.get(i), groupIndex, i));
            }
            notifyItemRangeInserted(groupAdapterPosition + 1, count);
        }
        // The group row is rebound so it can show its new open or closed state.
        notifyItemChanged(groupAdapterPosition);
    }
}
