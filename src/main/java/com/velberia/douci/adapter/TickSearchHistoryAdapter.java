/*
 * Shows a list of search-history strings in a RecyclerView and reports row taps to an optional
 * listener. onBindViewHolder takes the string at the row's position from getDatas() and passes it
 * to the holder. The holder writes that string into its row, which is treated as a TextView, and
 * installs a click handler. The listener field is read only when a tap happens, so it may be set
 * before or after rows are bound.
 */
package com.velberia.douci.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velberia.R;
import com.velberia.ciba.base.adapter.BaseRecyclerAdapter;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.course.ICourseListItemClickListener;

public class TickSearchHistoryAdapter extends BaseRecyclerAdapter<String> {

    private ICourseListItemClickListener<String> itemClickListener;

    public TickSearchHistoryAdapter(Context context) {
        super(context);
    }

    public void setItemClickListener(ICourseListItemClickListener<String> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public BaseRecyclerHolder<String> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches rows itself; parent is still
        // passed so the row's layout parameters resolve.
        return new HistoryHolder(LayoutInflater.from(context).inflate(R.layout.item_tick_search_history_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder<String> holder, int position) {
        holder.onBind(position, getDatas().get(position));
    }

    private class HistoryHolder extends BaseRecyclerHolder<String> {

        public HistoryHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(@NonNull int position, @NonNull String data) {
            ((TextView) itemView).setText(data);

            // Position and text are captured when the row is bound, so a tap reports those values;
            // with no listener set the tap is ignored.
            itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, data);
                }
            });
        }
    }
}
