/*
 * Specializes the little card for listening content. A tap records a browsing-history row, copies
 * the item's fields into a VoalistItembean and opens the listening detail screen through Utils.
 * Both showing and tapping log feed events. handleData logs its show events before delegating to
 * the parent binding. onItemClick runs the parent's listener notification and click stat first.
 * Block type 108 adds a home_module_listen event on top of the generic home_feed event.
 */
package com.velberia.mainpagev10.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.bean.VoalistItembean;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.mainpagev10.bean.MainContentListeningBean;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

public class CommonListeningCardFrameLayout extends CommonLittleCardFrameLayout<MainContentListeningBean> {
    private static final String TAG = CommonListeningCardFrameLayout.class.getSimpleName();

    public CommonListeningCardFrameLayout(Context context) {
        super(context);
    }

    public CommonListeningCardFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onItemClick(View v) {
        super.onItemClick(v);
        // Writes the history row before navigating, passing 2 as the first argument together with
        // the item's id and raw dataJson.
        DBManage.getInstance(getContext()).insertBrowsingHistory(
                2, mData.id, mData.dataJson);
        VoalistItembean bean = new VoalistItembean();
        // Id, media time and media type are turned into strings by concatenating with an empty
        // string, so an id of 42 becomes "42".
        bean.setId("" + mData.id);
        bean.setMp3url(mData.mediaUrl);
        bean.setTitle(mData.title);
        bean.setUrl(mData.imageUrl);
        bean.smallpic = mData.getImageUrl();
        bean.catid = mData.catId;
        bean.catname = mData.catName;
        bean.views = mData.views;
        bean.mediaTime = "" + mData.mediaTime;
        bean.mediaType = "" + mData.mediaType;
        bean.mediaUrl = mData.mediaUrl;
        // typeId and typeName both receive cid.
        bean.typeId = mData.cid;
        bean.typeName = mData.cid;
        bean.jsonString = mData.json;
        bean.isHighScore = mData.isHighScore;
        bean.publication = mData.publication;
        Utils.startListeningInfoActivity(getContext(), bean, mData.from, true);
        if (mData.blockType == 108) {
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("home_module_listen_click").eventType(EventType.GENERAL).eventParam("role", "your-value").eventParam("title",mData.getTitle()).build());
        }
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("home_feed_click").eventType(EventType.GENERAL)
                .eventParam("type", mData.getStaticType())
                .eventParam("list_number", mData.getStaticNum() + 1)
                .eventParam("title", mData.getTitle())
                .build());
    }

    @Override
    protected void handleData() {
        // Show events fire on every handleData call, so binding the same item again logs it again.
        if (mData.blockType == 108) {
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("home_module_listen_show").eventType(EventType.GENERAL).eventParam("role", "your-value").eventParam("title",mData.getTitle()).build());
        }
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("home_feed_show").eventType(EventType.GENERAL)
                .eventParam("type", mData.getStaticType())
                .eventParam("list_number", mData.getStaticNum() + 1)
                .eventParam("title", mData.getTitle())
                .build());
        // The parent binding runs after the events, so the events use mData before the view is
        // updated.
        super.handleData();
    }
}
