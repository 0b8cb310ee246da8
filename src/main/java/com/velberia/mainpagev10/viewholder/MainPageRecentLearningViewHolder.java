/*
 * Renders the recent-learning card. The constructor binds the layout and keeps the given
 * little-card click listener. Each bind passes the bean to littleCard and routes its clicks to
 * that listener along with the holder's own list position.
 */
package com.velberia.mainpagev10.viewholder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.velberia.databinding.ItemMainPageRealRecentLearningBindingImpl;
import com.velberia.mainpagev10.bean.MainContentRecentLearningBean;
import com.velberia.mainpagev10.view.AbsBaseFrameLayout;

/**
 * 最近学习
 */
public class MainPageRecentLearningViewHolder extends MainPageBaseViewHolder<MainContentRecentLearningBean> {
    private ItemMainPageRealRecentLearningBindingImpl mBinding;
    public MainPageRecentLearningViewHolder(View itemView, LifecycleOwner mLifecycleOwner, AbsBaseFrameLayout.IOnLittleCardClickListener mOnLittleCardClickListener) {
        super(itemView, mLifecycleOwner);
        mBinding = DataBindingUtil.bind(itemView);
        // mOnLittleCardClickListener is inherited rather than declared here. It may be null, which
        // the click lambda checks before each use.
        this.mOnLittleCardClickListener = mOnLittleCardClickListener;
    }
    @Override
    public void onBind(MainContentRecentLearningBean mainContentBaseBean) {
        mBinding.littleCard.setData(mainContentBaseBean);
        mBinding.littleCard.setOnLittleCardClickListener((view, i) -> {
            if(mOnLittleCardClickListener != null){
                // The index the card reports is dropped and the holder's adapter position is sent
                // instead. RecyclerView gives NO_POSITION (-1) once the row is no longer in the
                // adapter.
                mOnLittleCardClickListener.onClick(view,getAdapterPosition());
            }
        });
    }
}
