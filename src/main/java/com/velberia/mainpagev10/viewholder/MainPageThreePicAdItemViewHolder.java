/*
 * Binds an ad bean into a three-picture ad view, handing the view both the bean and the close
 * listener kept in the base holder's field.
 */
package com.velberia.mainpagev10.viewholder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.velberia.databinding.ItemMainPageRealThreePicAdBinding;
import com.velberia.mainpagev10.bean.MainContentAdBean;
import com.velberia.mainpagev10.view.AbsBaseFrameLayout;

public class MainPageThreePicAdItemViewHolder extends MainPageBaseViewHolder<MainContentAdBean> {
    private ItemMainPageRealThreePicAdBinding mBinding;
    public MainPageThreePicAdItemViewHolder(View itemView, LifecycleOwner lifecycleOwner, AbsBaseFrameLayout.IOnLittleCardClickListener mOnLittleCardClosedClickListener) {
        super(itemView, lifecycleOwner);

        mBinding = DataBindingUtil.bind(itemView);
        this.mOnLittleCardClosedClickListener = mOnLittleCardClosedClickListener;
    }

    @Override
    public void onBind(MainContentAdBean bean) {
        mBinding.threePic.setData(bean);
        // Unlike the big-image holder, the listener is passed through unwrapped, so it receives
        // whatever arguments the three-picture view supplies rather than this holder's adapter
        // position.
        mBinding.threePic.setOnLittleCardClosedClickListener(mOnLittleCardClosedClickListener);
        mBinding.executePendingBindings();
    }
}
