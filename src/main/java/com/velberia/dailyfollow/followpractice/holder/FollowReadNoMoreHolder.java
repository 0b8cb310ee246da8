/*
 * Shows a fixed end-of-list row; its text is set once in the constructor and binding does nothing,
 * since the row never depends on data.
 */
package com.velberia.dailyfollow.followpractice.holder;

import android.view.View;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.bean.DailyFollowBean;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;

public class FollowReadNoMoreHolder extends BaseRecyclerHolder<DailyFollowBean> {
    private TextView tv_nomore;

    public FollowReadNoMoreHolder(View itemView) {
        super(itemView);
        tv_nomore = itemView.findViewById(R.id.tv_follow_read_list_item_no_more);
        // The newlines put each character on its own line, so the message reads vertically.
        tv_nomore.setText("没\n有\n更\n多\n内\n容\n了");
    }

    @Override
    public void onBind(int position, DailyFollowBean data) {

    }
}
