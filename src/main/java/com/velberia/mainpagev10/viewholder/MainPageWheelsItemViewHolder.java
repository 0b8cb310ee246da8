/*
 * Drives a carousel of wheel items, feeding it the bean's item list and interval. It starts or
 * stops auto-play as the page's visibility flag changes.
 */
package com.velberia.mainpagev10.viewholder;

import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;

import com.velberia.databinding.ItemMainPageRealWheelsBindingImpl;
import com.velberia.mainpagev10.bean.MainContentWheelsBean;

public class MainPageWheelsItemViewHolder extends MainPageBaseViewHolder<MainContentWheelsBean> {

    private ItemMainPageRealWheelsBindingImpl mBinding;
    /**
     * The visibility observer is registered once per holder rather than per bind. It is tied to
     * the lifecycle owner, so it stops receiving updates once that owner is destroyed.
     */
    public MainPageWheelsItemViewHolder(View itemView, LifecycleOwner lifecycleOwner, MediatorLiveData<Boolean> isVisibleToUser) {
        super(itemView, lifecycleOwner);
        mBinding = DataBindingUtil.bind(itemView);
        mBinding.wheelsLayout.setLifecycle(lifecycleOwner);
        mBinding.wheelsLayout.setIsVisibleToUser(isVisibleToUser);

        // Auto-play the wheels only while they are visible to the user
        isVisibleToUser.observe(lifecycleOwner, aBoolean -> {
            // A null value is ignored and leaves auto-play in whatever state it was already in.
            if(aBoolean != null) {
                Log.e("MainPageWheelsItem", "isVisibleToUser = " + aBoolean);

                if (aBoolean) {
                    mBinding.wheelsLayout.startAutoPlay();
                } else {
                    mBinding.wheelsLayout.stopAutoPlay();
                }
            }
        });
    }


    @Override
    public void onBind(MainContentWheelsBean bean) {
        mBinding.wheelsLayout.setDataList(bean.itemList, bean.intervals);
    }
}
