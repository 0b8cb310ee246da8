/*
 * Shows one extra-large image ad in the squared ad layout. setBean stores the ad and runs
 * handleData, which loads the image, sets the tag text, reports the impression and installs two
 * click listeners. An image tap notifies the inherited card-click listener, jumps and reports the
 * click. A close-icon tap shows MainCloseDialogFragment with the icon's on-screen geometry, and
 * forwards the dialog's close callback to the inherited closed listener with the card position.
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
import com.velberia.databinding.ItemMainIndexSquaredAdLayoutBinding;
import com.velberia.dialogs.MainCloseDialogFragment;
import com.velberia.imageloader.ImageLoader;
import com.velberia.mainpagev10.interfaces.IMainContentAd;
import com.velberia.util.Utils;

/**
 * @description:主页超级大图广告
 */
public class MainAdSuperbBigImageFrameLayout extends AbsBaseFrameLayout<IMainContentAd> {

    /**
     * Stays null until setBean; handleData and the listeners read it without a null check.
     */
    private IMainContentAd mData;

    private ItemMainIndexSquaredAdLayoutBinding mBinding;

    public MainAdSuperbBigImageFrameLayout(Context context) {
        super(context);
    }

    public MainAdSuperbBigImageFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initBasic() {
        // Inflated straight into this layout (attachToRoot true); mBinding holds the child views.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_main_index_squared_ad_layout, this, true);
    }

    @Override
    protected void handleData() {
        ImageLoader.getInstances().displayImage(mData.getImageUrl(), mBinding.ivBigImage);
        mBinding.tvTag.setText(mData.getAdStream().mBean.tag);

        mBinding.ivBigImage.setOnClickListener(this::onItemClick);
        // Sent on every handleData run, including repeated setBean calls with the same bean.
        Utils.processShowUrl(mData.getAdStream().mBean);

        // setOnClickListener replaces any earlier listener, so rebinding does not stack close
        // handlers.
        mBinding.ivClose.setOnClickListener(view1 -> {
            MainCloseDialogFragment dialogFragment = new MainCloseDialogFragment();
            dialogFragment.setOnWhatNewDialogCloseListener(() -> {
                if (mOnLittleCardClosedClickListener != null) {
                    mOnLittleCardClosedClickListener.onClick(view1, mData.getPosition());
                }
            });
            int[] location = new int[2];
            // location becomes {x, y} of the icon's top-left corner in screen pixels.
            view1.getLocationOnScreen(location);
            Bundle bundle = new Bundle();
            bundle.putIntArray("location", location);
            bundle.putInt("width", view1.getWidth());
            bundle.putInt("height", view1.getHeight());
            bundle.putBoolean("isAd", false);
            if (getContext() instanceof Main) {
                bundle.putInt("navigationHeight", 0);
            }
            dialogFragment.setArguments(bundle);
            // Requires a FragmentActivity context, otherwise the cast throws.
            dialogFragment.show(((FragmentActivity)getContext()).getSupportFragmentManager(), "");
        });
    }

    @Override
    protected void initOther() {

    }
    public void setBean(IMainContentAd beans) {
        this.mData = beans;
        handleData();
    }
    private void onItemClick(View view) {
        if (mOnLittleCardClickListener != null) {
            mOnLittleCardClickListener.onClick(view, mData.getPosition());
        }
        // -1 means a deep-link jump: success or failure tracking follows the boolean urlJump
        // result. Other types use jumpUrl plus finalUrl, and that result is ignored.
        if (mData.getJumpType() == -1) {
            if (Utils.urlJump(getContext(), mData.getJumpType(), "", mData.getAdStream().mBean.linkedMeUriScheme, 0L,false)) {
                Utils.processLinkMeJumpSuccessUrl(mData.getAdStream().mBean);
            }else {
                Utils.processLinkMeJumpFailedUrl(mData.getAdStream().mBean);
            }
        }else {
            Utils.urlJump(getContext(), mData.getJumpType(), mData.getJumpUrl(), mData.getAdStream().mBean.finalUrl, 0L);
        }
        // Click tracking always follows the jump.
        Utils.processClickUrl(mData.getAdStream().mBean);
    }

}
