/*
 * Shows one big-image ad card. setBean stores the ad and calls handleData, which loads the image
 * and tag, hides the description, reports the impression and wires two clicks. Tapping the image
 * notifies the inherited card-click listener and then jumps. The close icon opens
 * MainCloseDialogFragment with the icon's screen position and size. When that dialog reports a
 * close, the inherited closed listener gets the card position.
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
import com.velberia.databinding.ItemMainPageBigPicAdBinding;
import com.velberia.dialogs.MainCloseDialogFragment;
import com.velberia.imageloader.ImageLoader;
import com.velberia.mainpagev10.interfaces.IMainContentAd;
import com.velberia.util.Utils;

/**
 * @description: 主页大图广告控件
 */
public class MainAdBigImageFrameLayout extends AbsBaseFrameLayout<IMainContentAd> {

    /**
     * Null until setBean runs. handleData and both click handlers dereference it, so none of them
     * can run before a bean is set.
     */
    private IMainContentAd mData;

    private ItemMainPageBigPicAdBinding mBinding;

    public MainAdBigImageFrameLayout(Context context) {
        super(context);
    }

    public MainAdBigImageFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void initOther() {

    }

    @Override
    protected void initBasic() {
        // attachToRoot is true, so the inflated views become children of this FrameLayout itself.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_main_page_big_pic_ad, this, true);
    }

    @Override
    protected void handleData() {
        ImageLoader.getInstances().displayImage(mData.getImageUrl(), mBinding.ivBigImage);
        mBinding.tvTag.setText(mData.getAdStream().mBean.tag);
        mBinding.tvDescription.setVisibility(View.GONE);

        mBinding.ivBigImage.setOnClickListener(this::onItemClick);
        // Runs on every handleData call, so binding the same bean twice reports its impression
        // twice.
        Utils.processShowUrl(mData.getAdStream().mBean);

        mBinding.ivClose.setOnClickListener(view -> {
            MainCloseDialogFragment dialogFragment = new MainCloseDialogFragment();
            // The callback reads mData only when the dialog closes, so it reports the position of
            // whichever bean is bound at that moment.
            dialogFragment.setOnWhatNewDialogCloseListener(() -> {
                if (mOnLittleCardClosedClickListener != null) {
                    mOnLittleCardClosedClickListener.onClick(view, mData.getPosition());
                }
            });
            int[] location = new int[2];
            // Fills location with the icon's top-left x and y in screen pixels. The dialog
            // receives these together with the icon's width and height.
            view.getLocationOnScreen(location);
            Bundle bundle = new Bundle();
            bundle.putIntArray("location", location);
            bundle.putInt("width", view.getWidth());
            bundle.putInt("height", view.getHeight());
            bundle.putBoolean("isAd", false);
            if (getContext() instanceof Main) {
                bundle.putInt("navigationHeight", 0);
            }
            dialogFragment.setArguments(bundle);
            // The cast needs the view's context to be a FragmentActivity; any other context throws
            // ClassCastException.
            dialogFragment.show(((FragmentActivity)getContext()).getSupportFragmentManager(), "");
        });
    }

    public void setBean(IMainContentAd datas) {
        mData = datas;
        handleData();
    }
    private void onItemClick(View view) {
        if (mOnLittleCardClickListener != null) {
            mOnLittleCardClickListener.onClick(view, mData.getPosition());
        }
        if (mData.getJumpType() == -1) {
            // Jump type -1 opens the ad's deep-link scheme with an empty jump URL. The boolean
            // result decides whether the success or the failure tracking URLs are reported.
            if (Utils.urlJump(getContext(), mData.getJumpType(), "", mData.getAdStream().mBean.linkedMeUriScheme, 0L,false)) {
                Utils.processLinkMeJumpSuccessUrl(mData.getAdStream().mBean);
            }else {
                Utils.processLinkMeJumpFailedUrl(mData.getAdStream().mBean);
            }
        }else {
            Utils.urlJump(getContext(), mData.getJumpType(), mData.getJumpUrl(), mData.getAdStream().mBean.finalUrl, 0L);
        }
        // Reported after either branch, whatever the jump returned.
        Utils.processClickUrl(mData.getAdStream().mBean);
    }

}
