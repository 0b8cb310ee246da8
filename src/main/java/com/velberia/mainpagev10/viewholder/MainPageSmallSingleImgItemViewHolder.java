/*
 * Binds an ad-style card into a FullColumnAd view supplied by the caller. onBind sets the corner
 * style from the bean's inPart flag, loads the background image, reports the exposure and installs
 * three handlers. A tap opens the bean's jump target and records buy and click tracking. Close
 * forwards the view and adapter position to the listener from the constructor. Close-all opens
 * VipCenterWebActivity on a fixed page.
 */
package com.velberia.mainpagev10.viewholder;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.velberia.VipCenterWebActivity;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.ui.library.ad.FullAdOnClickListener;
import com.velberia.ciba.ui.library.ad.FullColumnAd;
import com.velberia.mainpagev10.bean.MainContentAdBean;
import com.velberia.mainpagev10.view.AbsBaseFrameLayout;
import com.velberia.util.PayTraceEditor;
import com.velberia.util.Utils;

public class MainPageSmallSingleImgItemViewHolder extends MainPageBaseViewHolder<MainContentAdBean> {
    /**
     * Ad view handed in by the caller; the same instance is reconfigured on every bind.
     */
    private FullColumnAd fullColumnAd;

    public MainPageSmallSingleImgItemViewHolder(@NonNull ViewGroup parent, FullColumnAd fullColumnAd, LifecycleOwner fragment, AbsBaseFrameLayout.IOnLittleCardClickListener iOnLittleCardClickListener) {
        super(parent, fragment);
        this.fullColumnAd = fullColumnAd;
        // Kept in the base class field that the close handler below reads.
        mOnLittleCardClosedClickListener = iOnLittleCardClickListener;
    }

    @Override
    public void onBind(MainContentAdBean bean) {
        //加载图片
        if (bean.inPart) {
            fullColumnAd.setRigthAnglesModel();
        } else {
            fullColumnAd.setRoundAnglesModel();
        }
        ImageLoaderUtils.loadImage(fullColumnAd.getBgImageView(), bean.getImageUrl());
        //曝光
        Utils.processShowUrl(bean.mADStream.mBean);
        //配置点击等事件
        fullColumnAd.setOnClickListener(new FullAdOnClickListener() {
            @Override
            public void onItemClick() {
                //首页小卡片_增值条目点击
                Utils.urlJump(fullColumnAd.getView().getContext(), bean.getJumpType(), bean.getJumpUrl(), "", 0);
                // Records the buy trace before reporting the click, both from the bean's stream
                // data.
                PayTraceEditor.newInstance().addBuyTrace(bean.mADStream.mBean);//首页投放埋点
                Utils.processClickUrl(bean.mADStream.mBean);
            }

            @Override
            public void onCloseItem() {
                if (mOnLittleCardClosedClickListener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an adapter
                    // update is pending.
                    mOnLittleCardClosedClickListener.onClick(fullColumnAd.getView(), getAdapterPosition());
                }
                //首页小卡片_关闭按钮点击
            }

            @Override
            public void onCloseAllAd() {
                //首页小卡片_关闭全部两图点击
                Intent intent = new Intent(fullColumnAd.getView().getContext(), VipCenterWebActivity.class);
                // The page address is passed as the "url" extra for the web activity to load.
                intent.putExtra("url", "https://vip-center.example/vip/vip2/#/");
                fullColumnAd.getView().getContext().startActivity(intent);
            }
        });
    }
}
