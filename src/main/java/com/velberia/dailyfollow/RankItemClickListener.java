/*
 * Click listener that holds the row data and views captured at construction and, on each click,
 * passes them together with the clicked view to DailyFollowRank.onRankItemClick, which does the
 * actual handling.
 */
package com.velberia.dailyfollow;

import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public final  class RankItemClickListener implements View.OnClickListener {
    public final DailyFollowRank rank;
    public final RankBean bean;
    public final int position;
    public final ImageView firstView;
    public final ImageView secondView;
    public final RotateAnimation animation;

    public RankItemClickListener(DailyFollowRank rank, RankBean bean, int position, ImageView firstView, ImageView secondView, RotateAnimation animation) {
        this.rank = rank;
        this.bean = bean;
        this.position = position;
        this.firstView = firstView;
        this.secondView = secondView;
        this.animation = animation;
    }

    @Override
    public final void onClick(View view) {
        // The position passed on is the value captured at construction, not one looked up at click
        // time.
        rank.onRankItemClick(bean, position, firstView, secondView, animation, view);

    }
}
