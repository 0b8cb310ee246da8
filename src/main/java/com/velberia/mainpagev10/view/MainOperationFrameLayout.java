/*
 * Shows one operation image card. setBean stores the bean and runs handleData, which loads the
 * image, sets the tap handler and reports the impression URLs. A tap notifies the inherited card
 * listener, records buy-path entry "27", jumps and reports the click URLs.
 */
package com.velberia.mainpagev10.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.databinding.ItemMainPageOperationBinding;
import com.velberia.mainpagev10.bean.MainContentOperationBean;
import com.velberia.util.Utils;

/**
 * @description： Main首页 运营统计 通用view
 */
public class MainOperationFrameLayout extends AbsBaseFrameLayout<MainContentOperationBean> {
    private ItemMainPageOperationBinding mBinding;
    /**
     * Null until setBean; handleData and onItemClick read it unchecked.
     */
    private MainContentOperationBean mBean;

    public MainOperationFrameLayout(Context context) {
        super(context);
    }

    public MainOperationFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initOther() {

    }

    @Override
    protected void initBasic() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_main_page_operation, this, true);
    }

    @Override
    protected void handleData() {
        ImageLoaderUtils.loadImage(mBinding.ivBigImage, mBean.imageUrl);
        mBinding.ivBigImage.setOnClickListener(this::onItemClick);
        // Runs on each handleData call, so rebinding re-reports impressions.
        Utils.processShowUrl(mBean.getShowUrlList());
    }

    public void setBean(MainContentOperationBean bean) {
        this.mBean = bean;
        handleData();
    }

    private void onItemClick(View view) {
        if (mOnLittleCardClickListener != null) {
            mOnLittleCardClickListener.onClick(view, mBean.position);
        }
        // 记录购买路径
        KApp.getApplication().addBuyPath("27");
        // Runs after the buy path is recorded. The click URLs are reported after the jump,
        // whatever its result.
        Utils.urlJump(this.getContext(), mBean.jumpType, mBean.jumpUrl, "",0L);
        Utils.processClickUrl(mBean.getClickUrlList());

    }
}
