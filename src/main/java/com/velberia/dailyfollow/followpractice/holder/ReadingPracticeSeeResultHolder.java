/*
 * Shows the see-result button at the foot of a lockable follow-reading list. onBind enables the
 * button only when the model's lock status is non-zero, and the enabled and disabled states differ
 * only in the themed stroke and text colour. A tap records a usage counter and forwards the
 * clicked view to the OnFollowReadResultClick given at construction.
 */
package com.velberia.dailyfollow.followpractice.holder;

import android.view.View;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayoutWithLine;
import com.velberia.dailyfollow.followpractice.listeners.OnFollowReadResultClick;
import com.velberia.dailyfollow.followpractice.model.LockPracticeModel;
import com.velberia.util.Utils;

public class ReadingPracticeSeeResultHolder extends BaseRecyclerHolder<LockPracticeModel> implements View.OnClickListener {
    private StylableRelativeLayoutWithLine rl_follow_reading_result;
    private TextView tv_follow_reading_result;
    private OnFollowReadResultClick onFollowReadResultClick;

    public ReadingPracticeSeeResultHolder(View itemView, OnFollowReadResultClick onFollowReadResultClick) {
        super(itemView);
        rl_follow_reading_result = itemView.findViewById(R.id.rl_follow_reading_result);
        tv_follow_reading_result = itemView.findViewById(R.id.tv_follow_reading_result);
        // The listener is set once; the setEnabled(false) call in enableBtn is what stops taps
        // from arriving while the button is locked.
        rl_follow_reading_result.setOnClickListener(this);
        this.onFollowReadResultClick = onFollowReadResultClick;
    }

    @Override
    public void onBind(int position, LockPracticeModel data) {
        // Lock status 0 disables the button; any other value, such as the 1 that
        // ReadingPracticeLockHolder sets after evaluation, enables it.
        if (data.getLockStatus() == 0) {
            //不可用状态
            enableBtn(false);
        } else {
            //可用状态
            enableBtn(true);
        }
    }

    private void enableBtn(boolean enable) {
        if (enable) {
            rl_follow_reading_result.setEnabled(true);
            rl_follow_reading_result.setStrokeColor(ThemeUtil.getThemeColor(itemView.getContext(), R.color.color_11));
            // A solid colour of 0 is fully transparent in both states, so only the outline is
            // drawn.
            rl_follow_reading_result.setSolidColor(0);
            tv_follow_reading_result.setTextColor(ThemeUtil.getThemeColor(itemView.getContext(), R.color.color_11));
        } else {
            rl_follow_reading_result.setEnabled(false);
            rl_follow_reading_result.setStrokeColor(ThemeUtil.getThemeColor(itemView.getContext(), R.color.color_6));
            rl_follow_reading_result.setSolidColor(0);
            tv_follow_reading_result.setTextColor(ThemeUtil.getThemeColor(itemView.getContext(), R.color.color_6));
        }
    }

    @Override
    public void onClick(View v) {
        //点击跟读结果按钮
        Utils.addIntegerTimesAsync(KApp.getApplication(), "ListenAndRepeatFlow_Finish_Press", 1);
        // With a null callback the counter is still recorded, but nothing else happens.
        if (onFollowReadResultClick != null) {
            onFollowReadResultClick.onResultClick(v);
        }
    }
}
