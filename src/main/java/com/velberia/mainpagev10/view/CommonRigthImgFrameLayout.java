/*
 * Little card with a right-side image. A tap jumps to the item's URL target, fires its click
 * tracking URLs, records a purchase trace and logs home_feed_click. Binding runs the parent
 * binding, picks an audio or video badge from the resource type, fires the show tracking URLs and
 * logs home_feed_show.
 */
package com.velberia.mainpagev10.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.R;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.main_v11.bean.MainRigthImgBean;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.PayTraceEditor;
import com.velberia.util.Utils;

public class CommonRigthImgFrameLayout extends CommonLittleCardFrameLayout<MainRigthImgBean> {

    private static final String TAG = CommonRigthImgFrameLayout.class.getSimpleName();

    public CommonRigthImgFrameLayout(Context context) {
        super(context);
    }

    public CommonRigthImgFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onItemClick(View v) {
        super.onItemClick(v);
        Utils.urlJump(mBinding.getRoot().getContext(), mData.getJumpType(), mData.getJumpUrl(), "", 0L);
        // Fires after urlJump has started, so tracking does not delay navigation within this
        // method.
        Utils.processClickUrl(mData.getClickUrl());
        PayTraceEditor.newInstance().addBuyTrace(mData);
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("home_feed_click").eventType(EventType.GENERAL)
                .eventParam("type", mData.getStaticType())
                .eventParam("list_number", mData.getStaticNum() + 1)
                .eventParam("title", mData.getTitle())
                .build());
    }

    @Override
    protected void handleData() {
        super.handleData();
        // Resource type 1 shows the audio icon and 2 shows the video icon. Any other value hides
        // the badge with GONE, so a badge set by an earlier bind does not persist.
        if (mData.getResourceType() == 1){
            mBinding.ivImageTagSrc.setVisibility(VISIBLE);
            mBinding.ivImageTagSrc.setImageResource(R.drawable.main_audio_item_icon);
        }else if (mData.getResourceType() == 2){
            mBinding.ivImageTagSrc.setVisibility(VISIBLE);
            mBinding.ivImageTagSrc.setImageResource(R.drawable.main_video_item_icon);
        }else {
            mBinding.ivImageTagSrc.setVisibility(GONE);
        }
        // Show tracking URLs fire on every bind.
        Utils.processShowUrl(mData.getShowUrl());
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("home_feed_show").eventType(EventType.GENERAL)
                .eventParam("type", mData.getStaticType())
                .eventParam("list_number", mData.getStaticNum() + 1)
                .eventParam("title", mData.getTitle())
                .build());
    }

    @Override
    protected void initOther() {
        // Delegates to the base initOther, which has an empty body.
        super.initOther();
    }
}
