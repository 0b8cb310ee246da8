/*
 * Ad card built on the little-card view. It shows a close button, sends the ad's show URLs after
 * the parent binds the data, and turns a click into a jump to the ad's target. Tapping close opens
 * a dialog, passing it the button's screen position and size. The closed listener fires only from
 * the dialog's close callback, not from the tap itself. A card click notifies the listener,
 * records a buy trace, performs the jump and then sends the click URLs.
 */
package com.velberia.mainpagev10.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.velberia.Main;
import com.velberia.dialogs.MainCloseDialogFragment;
import com.velberia.mainpagev10.interfaces.IMainContentAd;
import com.velberia.util.PayTraceEditor;
import com.velberia.util.Utils;

public class CommonAdCardFrameLayout extends CommonLittleCardFrameLayout<IMainContentAd> {
    private static final String TAG = CommonAdCardFrameLayout.class.getSimpleName();

    public CommonAdCardFrameLayout(@NonNull Context context) {
        super(context);
    }

    public CommonAdCardFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void handleData() {
        super.handleData();
        Utils.processShowUrl(mData.getAdStream().mBean);
    }

    @Override
    protected void initOther() {
        super.initOther();
        mBinding.ivClose.setVisibility(VISIBLE);
        mBinding.ivClose.setOnClickListener(view -> {
            MainCloseDialogFragment mainCloseDialog = new MainCloseDialogFragment();
            // The closed listener runs later, from the dialog callback, and reads mData's position
            // at that moment.
            mainCloseDialog.setOnWhatNewDialogCloseListener(() -> {
                if (mOnLittleCardClosedClickListener != null) {
                    mOnLittleCardClosedClickListener.onClick(view, mData.getPosition());
                }
            });

            int[] location = new int[2];
            view.getLocationOnScreen(location);
            Bundle bundle = new Bundle();
            bundle.putIntArray("location", location);
            bundle.putInt("width", view.getWidth());
            bundle.putInt("height", view.getHeight());
            bundle.putBoolean("isAd", false);
            // navigationHeight is put only when the host is Main; showing the dialog needs the
            // context to be a FragmentActivity for the cast below.
            if (getContext() instanceof Main) {
                int navHeight = 0;
                bundle.putInt("navigationHeight", navHeight);
            }

            mainCloseDialog.setArguments(bundle);
            mainCloseDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "");
        });
    }

    @Override
    protected void onItemClick(View view) {
        // No StatUtilsV10 click stat is added here; ad clicks are tracked through the buy trace
        // and the bean's click URLs instead.
        if (mOnLittleCardClickListener != null) {
            mOnLittleCardClickListener.onClick(view, mData.getPosition());
        }
        PayTraceEditor.newInstance().addBuyTrace(mData.getAdStream().mBean);

        // A jump type of -1 takes the deep-link path: urlJump gets an empty jump URL and the
        // bean's linkedMeUriScheme, and its boolean result chooses whether the success or the
        // failure tracking URLs are sent.
        if (mData.getJumpType() == -1) {
            if (Utils.urlJump(getContext(), mData.getJumpType(), "",
                    mData.getAdStream().mBean.linkedMeUriScheme, 0, false)) {
                Utils.processLinkMeJumpSuccessUrl(mData.getAdStream().mBean);
            } else {
                Utils.processLinkMeJumpFailedUrl(mData.getAdStream().mBean);
            }
        } else {
            // Any other type jumps with the item's jump URL and the bean's finalUrl, and the
            // result is not checked.
            Utils.urlJump(getContext(), mData.getJumpType(), mData.getJumpUrl(), mData.getAdStream().mBean.finalUrl, 0);
        }
        // Click URLs are sent after either branch, whatever the outcome of the jump.
        Utils.processClickUrl(mData.getAdStream().mBean);
    }
}
