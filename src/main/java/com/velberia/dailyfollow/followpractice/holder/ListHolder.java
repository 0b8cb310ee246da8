/*
 * Shows one daily-follow item in a list row and starts a practice flow when the row's button is
 * tapped. The constructor keeps the row's child views and the entry type. onBind sets the title, a
 * formatted description and an image, then picks the button's label and action by type. Type 0
 * opens GlobalFollowingPracticeListActivity with the item's data as extras; any other type starts
 * a talk through SituationalDialoguesTool.
 */
package com.velberia.dailyfollow.followpractice.holder;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.bean.DailyFollowBean;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.dailyfollow.followpractice.GlobalFollowingPracticeListActivity;
import com.velberia.situationaldialogues.SituationalDialoguesTool;

public class ListHolder extends BaseRecyclerHolder<DailyFollowBean> {
    private final TextView tvTitle;
    private final TextView tvDesc;
    private final Button btnStart;
    private final ImageView ivImage;
    private final int type;

    public ListHolder(View view, int type) {
        super(view);
        this.type = type;
        tvTitle = view.findViewById(R.id.d7o);
        tvDesc = view.findViewById(R.id.d39);
        btnStart = view.findViewById(R.id.n5);
        ivImage = view.findViewById(R.id.at3);
    }

    @Override
    public void onBind(int position, DailyFollowBean dailyFollowBean) {
        tvTitle.setText(dailyFollowBean.title);
        // The format string takes two arguments, in order the item's date string and its reading
        // count.
        tvDesc.setText(itemView.getContext().getResources().getString(R.string.a6k, dailyFollowBean.dateStr, dailyFollowBean.readingCount));
        // The last argument is 8 dp converted to pixels for this device's screen density.
        ImageLoaderUtils.loadImage(ivImage, dailyFollowBean.itemImage, PixelUtils.dip2px(itemView.getContext(), 8.0f));

        if (type == 0) {
            btnStart.setText(R.string.a_a);
        } else {
            btnStart.setText(R.string.a_9);
        }

        // A new listener is set on every bind and replaces the one left from the row's previous
        // item, so a recycled row acts on the item it now shows.
        btnStart.setOnClickListener(v -> {
            if (type == 0) {
                Intent intent = new Intent(itemView.getContext(), GlobalFollowingPracticeListActivity.class);
                // The id is turned into a String by concatenation; on this path is_star is always
                // false and entry_type is always 0.
                intent.putExtra("reading_id", dailyFollowBean.id + "");
                intent.putExtra("is_star", false);
                intent.putExtra("entry_type", 0);
                intent.putExtra("attempt_time", dailyFollowBean.attemptTime);
                itemView.getContext().startActivity(intent);
            } else {
                SituationalDialoguesTool.startTalkWithoutPartner(itemView.getContext(), dailyFollowBean.id + "", dailyFollowBean.itemImage);
            }
        });
    }
}
