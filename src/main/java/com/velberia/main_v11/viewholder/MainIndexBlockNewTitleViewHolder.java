/*
 * Binds a block title row. The bean goes to the layout binding. When the bean has more content, a
 * "look all" text is shown with an enlarged touch area; tapping it opens the bean's jump target
 * and records a buy trace. Otherwise that text is hidden.
 */
package com.velberia.main_v11.viewholder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.velberia.databinding.ItemMainIndexBlockNewTitleLayoutBinding;
import com.velberia.main_v11.bean.MainIndexBlockTitleBean;
import com.velberia.mainpagev10.viewholder.MainPageBaseViewHolder;
import com.velberia.util.PayTraceEditor;
import com.velberia.util.Utils;

public  class MainIndexBlockNewTitleViewHolder extends MainPageBaseViewHolder<MainIndexBlockTitleBean> {


    private ItemMainIndexBlockNewTitleLayoutBinding mBinding;


    public MainIndexBlockNewTitleViewHolder(View itemView, LifecycleOwner lifecycleOwner) {
        super(itemView, lifecycleOwner);

        mBinding= DataBindingUtil.bind(itemView);
    }



    @Override
    public void onBind(final MainIndexBlockTitleBean bean) {
        mBinding.setBean(bean);
        // Both branches set visibility, so a recycled row never keeps the previous bean's link
        // state.
        if(bean.hasMore){
            mBinding.lookallTv.setVisibility(View.VISIBLE);
            mBinding.lookallTv.setText(bean.moreTiltle);

            // Extends the link's tappable area by 50 on each of its four sides, so the small text
            // is easier to hit.
            Utils.expandViewTouchDelegate( mBinding.lookallTv,50,50,50,50);
            mBinding.lookallTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.urlJump(mBinding.getRoot().getContext(),bean.jumpType,bean.jumpUrl,"",0l);
                    PayTraceEditor.newInstance().addBuyTrace(bean);
                }
            });
        }else{
            mBinding.lookallTv.setVisibility(View.GONE);
        }

        // Applies the bean set above at once rather than on the next frame, so the row is measured
        // with current data.
        mBinding.executePendingBindings();
    }
}
