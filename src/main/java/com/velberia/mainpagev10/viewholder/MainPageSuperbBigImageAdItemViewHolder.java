/*
 * Binds an ad bean into a big-image ad card and forwards the card's close clicks to the listener
 * kept in the base holder's field. Each bind sets the bean on the card and rewires the close
 * callback, so the listener gets the holder's adapter position at click time.
 */
package com.velberia.mainpagev10.viewholder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.velberia.databinding.ItemMainPageRealSuperbBigImageAdBinding;
import com.velberia.mainpagev10.bean.MainContentAdBean;
import com.velberia.mainpagev10.view.AbsBaseFrameLayout;

public class MainPageSuperbBigImageAdItemViewHolder extends MainPageBaseViewHolder<MainContentAdBean> {
    private ItemMainPageRealSuperbBigImageAdBinding mBinding;


    public MainPageSuperbBigImageAdItemViewHolder(View itemView, LifecycleOwner lifecycleOwner, AbsBaseFrameLayout.IOnLittleCardClickListener mOnLittleCardClosedClickListener) {
        super(itemView, lifecycleOwner);

        mBinding = DataBindingUtil.bind(itemView);
        this.mOnLittleCardClosedClickListener = mOnLittleCardClosedClickListener;
    }

    @Override
    public void onBind(MainContentAdBean bean) {
        mBinding.operation.setBean(bean);
        // The type the card reports is dropped, and the outer listener gets the adapter position
        // instead, which stays correct after items shift.
        mBinding.operation.setOnLittleCardClosedClickListener((v, type) -> {
            if (mOnLittleCardClosedClickListener != null) {
                mOnLittleCardClosedClickListener.onClick(v, getAdapterPosition());
            }
        });

        mBinding.executePendingBindings();
    }
}
