// Replacement for the expandable RecyclerView adapter library: groups with children, a click on a group row expands or collapses it.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GroupViewHolder extends RecyclerView.ViewHolder {
    /** Told which flat position was clicked; the adapter sets it. */
    public interface OnGroupClickListener {
        void onGroupClick(int flatPos);
    }

    private OnGroupClickListener listener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onGroupClick(getAdapterPosition());
            }
        });
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    /** Called when this group has been expanded. */
    public void expand() {
    }

    /** Called when this group has been collapsed. */
    public void collapse() {
    }
}
