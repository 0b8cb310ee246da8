/*
 * Binds an ad item's title, tag, description and up to three images into a card inflated from
 * item_main_page_three_pic_ad, and wires two click paths. setData stores the item and calls
 * handleData, which reads everything from mData.getAdStream().mBean. initBasic must therefore have
 * created mBinding before the first setData. A tap on the card reports the position to the
 * little-card listener, performs the jump and reports the click URL. A tap on the close icon opens
 * a close dialog whose confirmation reports the position to the closed listener.
 */
package com.velberia.mainpagev10.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.velberia.Main;
import com.velberia.R;
import com.velberia.databinding.ItemMainPageThreePicAdBinding;
import com.velberia.dialogs.MainCloseDialogFragment;
import com.velberia.imageloader.ImageLoader;
import com.velberia.mainpagev10.interfaces.IMainContentAd;
import com.velberia.util.Utils;

import java.util.List;

public class CommonThreePicAdFrameLayout extends AbsBaseFrameLayout<IMainContentAd> {

    private ItemMainPageThreePicAdBinding mBinding;
    /**
     * Both click paths read this field when the tap happens, so a later setData changes what an
     * already wired listener acts on.
     */
    protected IMainContentAd mData;

    public CommonThreePicAdFrameLayout(Context context) {
        super(context);
    }

    public CommonThreePicAdFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(IMainContentAd data) {
        mData = data;
        handleData();
    }

    @Override
    protected void initBasic() {
        // Inflated with attachToRoot true, so the layout becomes a child of this frame and the
        // mBinding views are usable as soon as inflation returns.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.item_main_page_three_pic_ad,
                this, true);

    }

    @Override
    protected void initOther() {

    }

    @Override
    protected void handleData() {
        mBinding.getRoot().setOnClickListener(this::onItemClick);
        mBinding.tvTitle.setText(mData.getTitle());
        mBinding.tvTag.setText(mData.getAdStream().mBean.tag);
        mBinding.tvDescription.setText(mData.getAdStream().mBean.description);

        // Only indices 0 to 2 are loaded, into iv1 to iv3. With five URLs the last two are
        // ignored; with one URL iv2 and iv3 are not touched here; an empty list loads nothing.
        List<String> imgUrlList = mData.getAdStream().mBean.imgUrlList;
        for (int i = 0; i < imgUrlList.size(); i++) {
            if(i == 0) {
                ImageLoader.getInstances().displayImage(
                        imgUrlList.get(0),
                        mBinding.iv1);
            } else if(i == 1){
                ImageLoader.getInstances().displayImage(
                        imgUrlList.get(1),
                        mBinding.iv2);
            } else if(i == 2){
                ImageLoader.getInstances().displayImage(
                        imgUrlList.get(2),
                        mBinding.iv3);
            }
        }

        mBinding.ivClose.setOnClickListener(view -> {
            //用广告的dialog
            MainCloseDialogFragment adCloseDialogFragment = new MainCloseDialogFragment();
            adCloseDialogFragment.setOnWhatNewDialogCloseListener(() -> {

                //发出不喜欢点击事件
                if (mOnLittleCardClosedClickListener != null) {
                    mOnLittleCardClosedClickListener.onClick(view, mData.getPosition());
                }

            });
            //需要添加一个参数出来，这是什么位置的adCloseDialogFragment
            int[] location = new int[2];
            // The close icon's screen coordinates, width and height are handed to the dialog
            // through its argument bundle.
            view.getLocationOnScreen(location);
            Bundle bundle = new Bundle();
            bundle.putIntArray("location", location);
            bundle.putInt("width", view.getWidth());
            bundle.putInt("height", view.getHeight());
            bundle.putBoolean("isAd",false);
            // navigationHeight is put only when the context is a Main instance; for other hosts
            // the key is absent from the bundle.
            if(getContext() instanceof Main){
                bundle.putInt("navigationHeight", 0);
            }
            adCloseDialogFragment.setArguments(bundle);

            // The cast requires the view's context to be a FragmentActivity; any other context
            // throws ClassCastException when the icon is tapped.
            adCloseDialogFragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "");
        });
    }


    protected void onItemClick(View v) {
        // The position is reported before navigating, and processClickUrl runs after whichever
        // jump branch is taken.
        if (mOnLittleCardClickListener != null) {
            mOnLittleCardClickListener.onClick(v, mData.getPosition());
        }
        //跳转参数
        if(mData.getJumpType() == -1) {
            boolean b = Utils.urlJump(getContext(), mData.getJumpType(), "",
                    mData.getAdStream().mBean.linkedMeUriScheme, 0, false);
            if (b) {
                Utils.processLinkMeJumpSuccessUrl(mData.getAdStream().mBean);
            } else {
                Utils.processLinkMeJumpFailedUrl(mData.getAdStream().mBean);
            }
        } else {
            //跳转参数
            Utils.urlJump(getContext(), mData.getJumpType(), mData.getJumpUrl(), mData.getAdStream().mBean.finalUrl, 0);
        }

        Utils.processClickUrl(mData.getAdStream().mBean);
    }

}
