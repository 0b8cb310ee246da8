/*
 * Draws a ranking avatar: the user's head image, with a medal for the top three and an optional
 * gray overlay, all inflated from one layout into this frame.
 */
package com.velberia.dailyfollow.followpractice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velberia.R;
import com.velberia.imageloader.ImageLoader;

public class RankLayout extends FrameLayout {

    ImageView iv_rank_user_head;
    ImageView iv_rank_level;
    ImageView iv_rank_gray;

    public RankLayout(Context context) {
        this(context, null);
    }

    public RankLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.rank_view_layout, this);
        iv_rank_user_head = (ImageView) rootView.findViewById(R.id.iv_rank_user_head);
        iv_rank_level = (ImageView) rootView.findViewById(R.id.iv_rank_level);
        iv_rank_gray = (ImageView) rootView.findViewById(R.id.iv_rank_gray);


    }

    /**
     * Positions 1 to 3 show the matching medal, and any other position hides it; -1 also shows the
     * gray overlay. A null or empty head leaves the previous image in place, and nothing here
     * hides the gray overlay once it is shown.
     */
    public void setRankData(int position, String head) {
        if (head != null && !head.isEmpty()) {
            ImageLoader.getInstances().displayImage(head,
                    iv_rank_user_head, true);
        }
        if (position == 1) {
            iv_rank_level.setVisibility(VISIBLE);
            iv_rank_level.setImageResource(R.drawable.rank_top1);
        } else if (position == 2) {
            iv_rank_level.setVisibility(VISIBLE);
            iv_rank_level.setImageResource(R.drawable.rank_top2);
        } else if (position == 3) {
            iv_rank_level.setVisibility(VISIBLE);
            iv_rank_level.setImageResource(R.drawable.rank_top3);
        } else {
            iv_rank_level.setVisibility(GONE);
            if (position == -1){
                iv_rank_gray.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Shows the gray overlay without touching the medal or the head image.
     */
    public void setIndicator() {
        iv_rank_gray.setVisibility(VISIBLE);
    }
}
