/*
 * Little card for speaking content. A tap runs the base listener and click stat, then opens a
 * follow-practice list for content type 13 or a situational dialogue for content type 14. For
 * block type 6 it also logs recommend and detail events. handleData binds through the parent and
 * logs a recommend show event for block type 6 only.
 */
package com.velberia.mainpagev10.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.dailyfollow.followpractice.GlobalFollowingPracticeListActivity;
import com.velberia.mainpagev10.bean.MainContentSpeakingBean;
import com.velberia.situationaldialogues.SituationalDialoguesTool;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;

public class CommonSpeakingCardFrameLayout extends CommonLittleCardFrameLayout<MainContentSpeakingBean> {
    private static final String TAG = CommonSpeakingCardFrameLayout.class.getSimpleName();

    public CommonSpeakingCardFrameLayout(Context context) {
        super(context);
    }

    public CommonSpeakingCardFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onItemClick(View v) {
        super.onItemClick(v);
        // Other content types open nothing but still get the block-6 events below.
        if (mData.contentType == 13) {
            Intent intent = new Intent(getContext(), GlobalFollowingPracticeListActivity.class);
            // The reading_id extra carries the id as a String.
            intent.putExtra("reading_id", "" + mData.id);
            getContext().startActivity(intent);
        } else if (mData.contentType == 14) {
            SituationalDialoguesTool.startTalkWithoutPartner(getContext(), "" + mData.id, mData.imageUrl);
        }
        if (mData.blockType == 6){
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("home_recommend_click").eventType(EventType.GENERAL).eventParam("type", "speaking").eventParam("position",mData.getPosition()).eventParam("role", "your-value").build());
            // Logs the detail-show event from the card itself, with from set to speakrecommend,
            // whether or not a screen was opened above.
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("article_detial_show").eventType(EventType.GENERAL).eventParam("role","your-value").eventParam("from","speakrecommend" ).eventParam("title", mData.getTitle()).eventParam("id",mData.id).eventParam("publication", "").build());
        }
    }

    @Override
    protected void handleData() {
        super.handleData();
        // Without braces, this if governs only the single onEvent statement that follows.
        if (mData.blockType == 6)
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("home_recommend_show").eventType(EventType.GENERAL).eventParam("type", "speaking").eventParam("position",mData.getPosition()).eventParam("role", "your-value").build());
    }
}
