/*
 * Binds the footer under a main-page block: it sets the view-more flag on the layout and wires the
 * button to open a fixed screen chosen by the block type.
 */
package com.velberia.mainpagev10.viewholder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.velberia.databinding.ItemMainIndexBlockViewMoreLayoutBinding;
import com.velberia.main_v11.bean.MainIndexViewMoreFooterBean;
import com.velberia.util.Utils;

public class MainIndexBlockViewMoreFooterHolder extends MainPageBaseViewHolder<MainIndexViewMoreFooterBean> {

    private ItemMainIndexBlockViewMoreLayoutBinding mBinding;

    public MainIndexBlockViewMoreFooterHolder(View itemView, LifecycleOwner mLifecycleOwner) {
        super(itemView, mLifecycleOwner);
        mBinding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void onBind(MainIndexViewMoreFooterBean bean) {
        mBinding.setIsViewMore(bean.isViewMore);
        // The listener captures this bind's bean and is replaced on every rebind, so a recycled
        // footer never jumps with an earlier block's type.
        mBinding.btnViewMore.setOnClickListener(view -> {
            // Only block types 109 and 108 navigate; for any other type the click does nothing.
            if (bean.blockType == 109) {
                Utils.urlJump(mBinding.getRoot().getContext(), 2, "{\"activity\":\"com.kingsoft.millionplan.MillionChallengePastActivity\",\"_useSpeBundle\":true,\"integerParams\":{\"entry\":1,\"activityId\":1}}", "", 0);
            }else if (bean.blockType == 108) {
                Utils.urlJump(mBinding.getRoot().getContext(), 2, "{\"activity\":\"com.kingsoft.cet.v10.SpecialHighScoreActivity\",\"_useSpeBundle\":true,\"stringParams\":{\"type\":\"listen\",\"name\":\"听力\"}}", "", 0);
            }
        });
        mBinding.executePendingBindings();
    }
}
