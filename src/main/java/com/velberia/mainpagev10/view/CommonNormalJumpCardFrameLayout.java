/*
 * Little card whose tap opens a URL target. onItemClick runs the base listener and click stat,
 * passes the item's jump type and URL to Utils.urlJump, then logs module-specific and generic feed
 * click events. handleData binds through the parent first and then logs show events. Block type
 * 104 gets a module event only on click; 109 gets one on both show and click.
 */
package com.velberia.mainpagev10.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.main_v11.bean.MainIndexNormalJumpBean;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

public class CommonNormalJumpCardFrameLayout extends CommonLittleCardFrameLayout<MainIndexNormalJumpBean> {
    private static final String TAG = CommonNormalJumpCardFrameLayout.class.getSimpleName();

    public CommonNormalJumpCardFrameLayout(Context context) {
        super(context);
    }

    public CommonNormalJumpCardFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onItemClick(View v) {
        super.onItemClick(v);
        Utils.urlJump(mBinding.getRoot().getContext(), mData.getJumpType(), mData.getJumpUrl(), "", 0L);
        // Any other block type logs only the generic home_feed_click event below.
        if (mData.blockType == 104) {
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("home_module_chenxi_click").eventType(EventType.GENERAL).eventParam("role", "your-value").eventParam("title",mData.getTitle()).build());
        }else if (mData.blockType == 109) {
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("home_module_speakcamp_click").eventType(EventType.GENERAL).eventParam("role", "your-value").eventParam("title",mData.getTitle()).build());
        }
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("home_feed_click").eventType(EventType.GENERAL)
                .eventParam("type",mData.getStaticType())
                .eventParam("list_number",mData.getStaticNum()+1)
                .eventParam("title",mData.getTitle())
                .build());
    }

    @Override
    protected void handleData() {
        super.handleData();
        // Only 109 has a module show event; 104 is logged on click alone.
        if (mData.blockType == 109) {
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("home_module_speakcamp_show").eventType(EventType.GENERAL).eventParam("role", "your-value").eventParam("title",mData.getTitle()).build());
        }
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("home_feed_show").eventType(EventType.GENERAL)
                .eventParam("type",mData.getStaticType())
                .eventParam("list_number",mData.getStaticNum()+1)
                .eventParam("title",mData.getTitle())
                .build());
    }
}
