/*
 * Binds a feed entry with a title, content text and a small right-hand image, all drawn through a
 * RightSmallImageItem provided by the caller. Each bind logs "home_feed_show", loads the image,
 * installs a click handler, chooses the image tag and reports the show URL. The show event carries
 * the type, a one-based list number and the title. The click handler opens the jump target,
 * reports the click URL, records a buy trace and logs "home_feed_click" with the same three
 * parameters as the show event.
 */
package com.velberia.main_v11.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.velberia.R;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.ui.library.informationflow.RightSmallImageItem;
import com.velberia.main_v11.bean.MainRigthImgBean;
import com.velberia.mainpagev10.viewholder.MainPageBaseViewHolder;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.PayTraceEditor;
import com.velberia.util.Utils;

public class MainPageRigthImgViewHolder extends MainPageBaseViewHolder<MainRigthImgBean> {

    /**
     * View wrapper filled on each bind; it arrives from the caller together with the item view.
     */
    private RightSmallImageItem rightSmallImageItem;

    public MainPageRigthImgViewHolder(ViewGroup itemView, RightSmallImageItem rightSmallImageItem, LifecycleOwner lifecycleOwner) {
        super(itemView, lifecycleOwner);

        this.rightSmallImageItem =rightSmallImageItem;
    }


    @Override
    public void onBind(MainRigthImgBean bean) {


        // list_number is getStaticNum()+1, so a bean with static number 0 is logged as 1.
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("home_feed_show").eventType(EventType.GENERAL)
                .eventParam("type",bean.getStaticType()).eventParam("list_number",bean.getStaticNum()+1)
                .eventParam("title",bean.getTitle())
                .build());
        ImageLoaderUtils.loadImage(rightSmallImageItem.getBgImageView() ,bean.getImageUrl());
        // A new listener is set on every bind and captures this bean, so clicks on a recycled view
        // act on the item now shown.
        rightSmallImageItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.urlJump(rightSmallImageItem.getView().getContext(), bean.getJumpType(), bean.getJumpUrl()
                        , "", 0);
                Utils.processClickUrl(bean.getClickUrl());

                PayTraceEditor.newInstance().addBuyTrace(bean);
                KsoStatic.onEvent(EventParcel.newBuilder().eventName("home_feed_click").eventType(EventType.GENERAL)
                        .eventParam("type",bean.getStaticType()).eventParam("list_number",bean.getStaticNum()+1)
                        .eventParam("title",bean.getTitle()).build());
            }
        });


        // Resource types 1 and 2 show the same drawable. Any other value hides the tag, so a
        // recycled view does not keep an earlier item's tag.
        if(bean.getResourceType()==1){
            rightSmallImageItem.setTagSrc(R.drawable.library_icon_30_videomark);
        }else if(bean.getResourceType()==2){
            rightSmallImageItem.setTagSrc(R.drawable.library_icon_30_videomark);
        }else{
            rightSmallImageItem.hideTag();
        }

        Utils.processShowUrl(bean.getShowUrl());


        rightSmallImageItem.setTitle(bean.getTitle());
        // Content is set from the tag text when present and cleared otherwise, so a reused view
        // does not keep the previous item's content when this bean has none.
        if(!Utils.isNull2(bean.getContentTag1())){
            rightSmallImageItem.setContent(bean.getContentTag1());
        }else{
            rightSmallImageItem.setContent("");
        }

    }





}
