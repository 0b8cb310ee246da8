/*
 * Binds the row of four tab buttons that switch the main page's content. onBind marks the current
 * type on the binding, then installs one click handler per button. Each handler reports a fixed
 * type code with the holder's adapter position to the listener, and stores that code under a
 * shared key.
 */
package com.velberia.mainpagev10.viewholder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.velberia.databinding.ItemMainPageRealSwitchTabBindingImpl;
import com.velberia.mainpagev10.bean.MainContentTabSwitchBean;
import com.velberia.util.Utils;

public class MainPageTabSwitchItemViewHolder extends MainPageBaseViewHolder<MainContentTabSwitchBean> {
    private ItemMainPageRealSwitchTabBindingImpl mBinding;
    /**
     * If this is null, clicks do nothing and no tab index is saved; it can be replaced after
     * construction through setOnTabSwitchListener.
     */
    private OnTabSwitchListener mOnTabSwitchListener;

    public MainPageTabSwitchItemViewHolder(View itemView, LifecycleOwner lifecycleOwner, OnTabSwitchListener onTabSwitchListener) {
        super(itemView, lifecycleOwner);
        mBinding = DataBindingUtil.bind(itemView);
        mOnTabSwitchListener = onTabSwitchListener;
    }

    @Override
    public void onBind(MainContentTabSwitchBean bean) {
        mBinding.setType(bean.currentType);

        // Type codes do not follow view order: read is 1, speak is 2, listen is 3 and word is 4.
        // The same code goes both to the listener and to the saved key.
        mBinding.llRead.setOnClickListener(v -> {
            if (mOnTabSwitchListener != null) {
                mOnTabSwitchListener.onSwitch(1, getAdapterPosition());
                Utils.saveInteger("KEY_LAST_INDEX_CLICK_TAB",  1);
            }
        });

        mBinding.llListen.setOnClickListener(v -> {
            if (mOnTabSwitchListener != null) {
                mOnTabSwitchListener.onSwitch(3, getAdapterPosition());
                Utils.saveInteger("KEY_LAST_INDEX_CLICK_TAB",  3);
            }
        });

        mBinding.llSpeak.setOnClickListener(v -> {
            if (mOnTabSwitchListener != null) {
                mOnTabSwitchListener.onSwitch(2, getAdapterPosition());
                Utils.saveInteger("KEY_LAST_INDEX_CLICK_TAB",  2);
            }
        });

        mBinding.llWord.setOnClickListener(v -> {
            if (mOnTabSwitchListener != null) {
                mOnTabSwitchListener.onSwitch(4, getAdapterPosition());
                Utils.saveInteger("KEY_LAST_INDEX_CLICK_TAB",  4);
            }
        });

        mBinding.executePendingBindings();
    }

    public void setOnTabSwitchListener(OnTabSwitchListener onTabSwitchListener) {
        mOnTabSwitchListener = onTabSwitchListener;
    }

    public interface OnTabSwitchListener {
        void onSwitch(int type, int index);
    }
}
