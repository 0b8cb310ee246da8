/*
 * Adapts an ADStream to the ad-item and dark-theme image interfaces, so ads can sit among other
 * main-page content beans. Most getters read mADStream.mBean, so mADStream must be set before any
 * of them is called.
 */
package com.velberia.mainpagev10.bean;

import android.net.Uri;

import com.velberia.bean.dict.ADStream;
import com.velberia.ciba.base.utils.IDarkThemeRemoteUri;
import com.velberia.mainpagev10.interfaces.IMainContentAd;

import java.util.List;

public class MainContentAdBean extends MainContentBaseBean  implements IMainContentAd, IDarkThemeRemoteUri {
    public boolean isLast;
    public ADStream mADStream;

    public boolean inPart;


    @Override
    public String getImageUrl() {
        return mADStream.mBean.imgUrl;
    }

    @Override
    public String getContentTag1() {
        return mADStream.mBean.tag;
    }

    @Override
    public String getContentTag2() {
        return null;
    }

    @Override
    public String getImageTag() {
        return null;
    }

    /**
     * Returns the position field inherited from MainContentBaseBean.
     */
    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public boolean isLast() {
        return isLast;
    }

    @Override
    public String getTitle() {
        return mADStream.mBean.title;
    }

    @Override
    public String getJumpUrl() {
        return mADStream.mBean.link;
    }

    /**
     * Non-numeric or null jumpType text falls back to 0, so "3" gives 3 and "abc" gives 0.
     */
    @Override
    public int getJumpType() {
        int type = 0;
        try{
            type = Integer.parseInt(mADStream.mBean.jumpType);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        return type;
    }

    /**
     * Null keys make StatUtilsV10's show and click counters skip ads.
     */
    @Override
    public String getShowStatStr() {
        return null;
    }

    @Override
    public List<String> getShowUrlList() {
        return mADStream.mBean.showUrlList;
    }

    @Override
    public String getClickStatStr() {
        return null;
    }

    @Override
    public List<String> getClickUrlList() {
        return mADStream.mBean.clickUrlList;
    }

    @Override
    public ADStream getAdStream() {
        return mADStream;
    }

    @Override
    public String getDarkImageUrl() {
        return mADStream.mBean.darkImgUrl;
    }

    /**
     * Both theme URIs are parsed from the bean's light and dark image URLs each time they are
     * asked for.
     */
    @Override
    public Uri lightThemeUri() {
        return Uri.parse(getImageUrl());
    }

    @Override
    public Uri darkThemeUri() {
        return Uri.parse(getDarkImageUrl());
    }
}
