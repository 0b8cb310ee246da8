/*
 * Shows an entry's level in a LongmanLevelView and, on tap, a tip anchored to the view with the
 * head tag map's "Level" text.
 */
package com.velberia.longman.viewholder;

import android.content.Context;

import com.velberia.bean.dict.LongmanHeadBean;
import com.velberia.comui.LongmanLevelView;
import com.velberia.longman.Utils.Utils;

public class LevelHolder extends BaseFreqHolder{
    LongmanLevelView itemView;
    Context context;
    public LevelHolder(LongmanLevelView view,Context context){
        super(view);
        this.itemView=view;
        this.context=context;
    }

    @Override
    public void onBind(LongmanHeadBean longmanHeadBean,int startWidth) {
        itemView.setLevel(longmanHeadBean.getLevel());
        // The listener is set again on each bind, replacing the one from the previous bean.
        itemView.setOnClickListener(v->{
            Utils.showTips(context,longmanHeadBean.getHeadTagMap().get("Level"),itemView);
        });
    }
}
