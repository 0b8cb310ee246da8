// Replacement for the expandable RecyclerView adapter library: groups with children, a click on a group row expands or collapses it.
package com.thoughtbot.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

/** Rows are the groups, each followed by its children while it is expanded; all start collapsed. */
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_GROUP = 2;
    private static final int TYPE_CHILD = 1;

    private final List<? extends ExpandableGroup> groups;
    /**
     * Kept only in memory; the library can also save and restore it through onSaveInstanceState.
     */
    private boolean[] expanded;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expanded = new boolean[groups.size()];
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public List<? extends ExpandableGroup> getGroups() {
        return groups;
    }

    /** Expands or collapses the group shown at this flat position; false if it is no group row. */
    public boolean toggleGroup(int flatPos) {
        int[] pos = unflatten(flatPos);
        if (pos == null || pos[1] != -1) {
            return false;
        }
        int groupIndex = pos[0];
        int childCount = groups.get(groupIndex).getItemCount();
        expanded[groupIndex] = !expanded[groupIndex];
        notifyItemChanged(flatPos);
        if (expanded[groupIndex]) {
            notifyItemRangeInserted(flatPos + 1, childCount);
        } else {
            notifyItemRangeRemoved(flatPos + 1, childCount);
        }
        return expanded[groupIndex];
    }

    @Override
    public int getItemCount() {
        syncExpandedSize();
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += 1 + (expanded[i] ? groups.get(i).getItemCount() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] pos = unflatten(position);
        return pos != null && pos[1] == -1 ? TYPE_GROUP : TYPE_CHILD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.setOnGroupClickListener(this::toggleGroupFromClick);
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] pos = unflatten(position);
        if (pos == null) {
            return;
        }
        ExpandableGroup group = groups.get(pos[0]);
        if (pos[1] == -1) {
            GVH groupHolder = (GVH) holder;
            onBindGroupViewHolder(groupHolder, position, group);
            if (expanded[pos[0]]) {
                groupHolder.expand();
            } else {
                groupHolder.collapse();
            }
        } else {
            onBindChildViewHolder((CVH) holder, position, group, pos[1]);
        }
    }

    private void toggleGroupFromClick(int flatPos) {
        if (flatPos == RecyclerView.NO_POSITION) {
            return;
        }
        toggleGroup(flatPos);
    }

    /** {group index, child index or -1 for the group row itself}, or null past the end. */
    private int[] unflatten(int flatPos) {
        syncExpandedSize();
        int p = flatPos;
        for (int i = 0; i < groups.size(); i++) {
            if (p == 0) {
                return new int[]{i, -1};
            }
            p--;
            int children = expanded[i] ? groups.get(i).getItemCount() : 0;
            if (p < children) {
                return new int[]{i, p};
            }
            p -= children;
        }
        return null;
    }

    private void syncExpandedSize() {
        if (expanded.length != groups.size()) {
            boolean[] resized = new boolean[groups.size()];
            System.arraycopy(expanded, 0, resized, 0, Math.min(expanded.length, resized.length));
            expanded = resized;
        }
    }
}
