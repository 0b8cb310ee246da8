/*
 * Holds the data for a small content card on the main page. The ICommonLittleCardContent getters
 * return the public fields as stored. copy overwrites this bean's card fields with another bean's
 * values, including blockType and position from MainContentBaseBean.
 */
package com.velberia.mainpagev10.bean;

import com.velberia.mainpagev10.interfaces.ICommonLittleCardContent;

public class MainContentNormalBean extends MainContentBaseBean implements ICommonLittleCardContent {
    public String title;
    public String imageUrl;
    public String imageTag;
    public String contentTag1;
    public String contentTag2;
    public int contentType;
    public boolean isLast;

    /**
     * Does nothing when otherBean is null, so the current values stay. Fields are assigned by
     * reference, so both beans then point to the same strings.
     */
    public void copy(MainContentNormalBean otherBean) {
        if (otherBean == null) {
            return;
        }
        title = otherBean.title;
        imageUrl = otherBean.imageUrl;
        imageTag = otherBean.imageTag;
        contentTag1 = otherBean.contentTag1;
        contentTag2 = otherBean.contentTag2;
        contentType = otherBean.contentType;
        blockType = otherBean.blockType;
        position = otherBean.position;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getImageTag() {
        return imageTag;
    }

    @Override
    public String getContentTag1() {
        return contentTag1;
    }

    @Override
    public String getContentTag2() {
        return contentTag2;
    }

    @Override
    public int getPosition() {
        return position;
    }

    /**
     * This card type supplies no stat strings, so both stat getters return null.
     */
    @Override
    public String getClickStatStr() {
        return null;
    }

    @Override
    public String getShowStatStr() {
        return null;
    }

    @Override
    public boolean isLast() {
        return false;
    }
}
