/*
 * Binds one listening-content row into a right-side small image item that the caller passes in,
 * rather than one bound from the layout. Each bind loads the image, sets the tag, title and
 * content text, reports home_feed_show and installs a click listener. A click records browsing
 * history, copies the bean's fields into a VoalistItembean, opens the listening detail screen with
 * it, and then reports click events.
 */
package com.velberia.mainpagev10.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.velberia.R;
import com.velberia.bean.VoalistItembean;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.ui.library.informationflow.RightSmallImageItem;
import com.velberia.mainpagev10.bean.MainContentListeningBean;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

public class MainIndexVoaItemViewHolder  extends MainPageBaseViewHolder<MainContentListeningBean>{
    /**
     * Item view supplied at construction; all image, text and click setup goes through it.
     */
    private RightSmallImageItem rightSmallImageItem;

    public MainIndexVoaItemViewHolder(ViewGroup itemView, RightSmallImageItem rightSmallImageItem, LifecycleOwner mLifecycleOwner) {
        super(itemView, mLifecycleOwner);
        this.rightSmallImageItem =rightSmallImageItem;
    }
    @Override
    public void onBind(MainContentListeningBean mData) {
        ImageLoaderUtils.loadImage(rightSmallImageItem.getBgImageView(), mData.getImageUrl());
        // A new listener on each bind replaces the old one, so a click always uses the bean bound
        // last.
        rightSmallImageItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The history row is written before the detail screen opens and holds the item id
                // and its raw JSON.
                DBManage.getInstance(rightSmallImageItem.getView().getContext()).insertBrowsingHistory(2, mData.id,mData.dataJson );
                VoalistItembean itembean = new VoalistItembean();
                // Numeric fields become strings by concatenation with an empty string; e.g. id 42
                // becomes "42".
                itembean.setId("" + mData.id);
                itembean.setMp3url(mData.mediaUrl);
                itembean.setTitle(mData.title);
                itembean.setUrl(mData.imageUrl);
                itembean.smallpic = mData.getImageUrl();
                itembean.catid = mData.catId;
                itembean.catname = mData.catName;
                itembean.views = mData.views;
                itembean.mediaTime = "" + mData.mediaTime;
                itembean.mediaType = "" + mData.mediaType;
                itembean.mediaUrl = mData.mediaUrl;
                itembean.typeId = mData.cid;
                itembean.typeName = mData.cid;
                itembean.jsonString = mData.json;
                itembean.isHighScore = mData.isHighScore;
                itembean.publication = mData.publication;
                Utils.startListeningInfoActivity(rightSmallImageItem.getView().getContext(), itembean, mData.from, true);
                // Block type 108 also sends a module click event before the generic feed click
                // below, so one such click yields two events.
                if (mData.blockType == 108) {
                    //听力模块点击
                    KsoStatic.onEvent(EventParcel.newBuilder().eventName("home_module_listen_click")
                            .eventType(EventType.GENERAL)
                            .eventParam("role", "your-value")
                            .eventParam("title",mData.getTitle()).build()
                    );
                }
                // list_number is one-based: a getStaticNum() of 0 is sent as 1.
                KsoStatic.onEvent(EventParcel.newBuilder().eventName("home_feed_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("type", mData.getStaticType())
                        .eventParam("list_number", mData.getStaticNum() + 1).eventParam("title",mData.getTitle()).build());
            }
        });
        // The tag icon is always the same drawable; only whether it shows depends on the image tag
        // value.
        if (Utils.isNull2(mData.getImageTag())) {
            rightSmallImageItem.hideTag();
        } else {
            rightSmallImageItem.setTagSrc(R.drawable.library_icon_30_videomark);
        }
        rightSmallImageItem.setTitle(mData.getTitle());
        // Content is set from the tag when one exists and emptied otherwise.
        if(!Utils.isNull2(mData.getContentTag1())){
            rightSmallImageItem.setContent(mData.getContentTag1());
        } else {
            rightSmallImageItem.setContent("");
        }
        // The show event fires on every bind, including rebinds of a recycled row, with the same
        // one-based list_number as the click event.
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("home_feed_show")
                .eventType(EventType.GENERAL)
                .eventParam("type", mData.getStaticType())
                .eventParam("list_number", mData.getStaticNum() + 1).eventParam("title",mData.getTitle()).build());
    }
}
