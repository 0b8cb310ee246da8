/*
 * RecyclerView adapter for follow-reading topics, where each DailyFollowBean's itemType picks its
 * row. Type 1 gets a topic row holding the challenger given to the constructor, and any other type
 * gets a "no more" row. updateScore changes one bean's score in place and refreshes only that row.
 */
package com.velberia.dailyfollow.followpractice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.velberia.R;
import com.velberia.bean.DailyFollowBean;
import com.velberia.ciba.base.adapter.BaseRecyclerAdapter;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.dailyfollow.followpractice.holder.FollowReadNoMoreHolder;
import com.velberia.dailyfollow.followpractice.holder.FollowReadTopicHolder;
import com.velberia.dailyfollow.followpractice.model.Challenger;

public class FollowReadTopicAdapter extends BaseRecyclerAdapter<DailyFollowBean> {

    /**
     * Handed to every topic holder this adapter creates.
     */
    private Challenger challenger;

    public FollowReadTopicAdapter(Context context, Challenger challenger) {
        super(context);
        this.challenger = challenger;
    }

    @NonNull
    @Override
    public BaseRecyclerHolder<DailyFollowBean> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any itemType other than 1 falls through to the no-more layout.
        if (viewType == 1) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.follow_reading_list_item_view, parent, false);
            return new FollowReadTopicHolder(contentView, challenger);
        }

        View contentView = LayoutInflater.from(context).inflate(R.layout.follow_reading_list_item_no_more_layout, parent, false);
        return new FollowReadNoMoreHolder(contentView);
    }

    @Override
    public int getItemViewType(int position) {
        return getDatas().get(position).itemType;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder<DailyFollowBean> holder, int position) {
        holder.onBind(position, getDatas().get(position));
    }

    /**
     * Linear search by id that stops at the first match. For ids [5, 8, 8], updateScore(8, 90)
     * changes index 1 only; with no match nothing is changed or refreshed.
     */
    public void updateScore(int readingId, int score) {
        for (int i = 0; i < getDatas().size(); i++) {
            if (getDatas().get(i).id == readingId) {
                getDatas().get(i).score = score;
                notifyItemChanged(i);
                break;
            }
        }
    }
}
