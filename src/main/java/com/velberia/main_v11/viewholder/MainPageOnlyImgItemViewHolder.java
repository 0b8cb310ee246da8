/*
 * Binds a full-width image feed entry into a FullColumnItem supplied by the caller. Each bind
 * loads the image, reports the show URL, logs "home_feed_show" and installs a new click handler.
 * On tap, the handler records a buy trace, opens the jump target, reports the click URL and logs
 * "home_feed_click". The corner style is chosen per bean.
 */
package com.velberia.main_v11.viewholder;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.ui.library.informationflow.FullColumnItem;
import com.velberia.main_v11.bean.MainOnlyImgBean;
import com.velberia.mainpagev10.viewholder.MainPageBaseViewHolder;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.PayTraceEditor;
import com.velberia.util.Utils;

public class MainPageOnlyImgItemViewHolder extends MainPageBaseViewHolder<MainOnlyImgBean> {


    /**
     * Supplies the views that binding fills; this holder does not inflate them itself.
     */
    private FullColumnItem fullColumnItem;


    public MainPageOnlyImgItemViewHolder(View rootView, FullColumnItem fullColumnItem, LifecycleOwner lifecycleOwner) {
        super(rootView, lifecycleOwner);
        this.fullColumnItem=fullColumnItem;

    }

    @Override
    public void onBind(MainOnlyImgBean bean) {
        ImageLoaderUtils.loadImage(fullColumnItem.getBgImageView(),bean.getImageUrl());
        Utils.processShowUrl(bean.getShowUrl());



        // Replaced on every bind, so a recycled view always acts on the bean it currently shows.
        fullColumnItem.getView().setOnClickListener(v -> {
            PayTraceEditor.newInstance().addBuyTrace(bean);
            Utils.urlJump(fullColumnItem.getView().getContext(), bean.getJumpType(), bean.getJumpUrl()
                    , "", 0);
            Utils.processClickUrl(bean.getClickUrl());


            KsoStatic.onEvent(EventParcel.newBuilder().eventName("home_feed_click").eventType(EventType.GENERAL)
                    .eventParam("type",bean.getStaticType()).eventParam("banner_number",1).build());

        });



        // Logged on each bind, so a row rebound after scrolling counts as another show.
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("home_feed_show").eventType(EventType.GENERAL)
                .eventParam("type",bean.getStaticType()).eventParam("banner_number",1).build());


        // One of the two corner styles is set on every bind, which resets any style a recycled
        // view carried: right angles when isInPart is true, rounded otherwise.
        if(bean.isInPart()){
            fullColumnItem.setRigthAnglesModel();
        }else{
            fullColumnItem.setRoundAnglesModel();
        }


    }



}
