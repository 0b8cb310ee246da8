package com.velberia.comui.expandablerecyclerview.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a group or child row of an expandable recycler view. The subclass names the ids of
 * the group and child content views inside its layout.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * These are the values the adapter's getItemViewType returns.
     */
    public static final int VIEW_TYPE_PARENT = 1;
    public static final int VIEW_TYPE_CHILD = 2;

    public final int viewType;
    public final View groupView;
    public final View childView;

    public BaseViewHolder(Context ctx, View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
        // Both lookups run for every row. The one not in this row's layout is null, so use the
        // view matching viewType.
        groupView = itemView.findViewById(getGroupViewResId());
        childView = itemView.findViewById(getChildViewResId());
    }

    public abstract int getChildViewResId();

    public abstract int getGroupViewResId();
}
