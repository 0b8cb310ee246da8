/*
 * One carousel item whose values come from one of two sources: its own fields or an attached
 * ADStream. Every IOperation and IWheelsItem getter checks adStream first. When adStream is set,
 * the getter reads the matching value from adStream.mBean; otherwise it returns the local field.
 * Setting adStream therefore overrides title, subtitle, date, image, jump target and both tracking
 * lists at once. id and contentType are left untouched.
 */
package com.velberia.mainpagev10.bean;

import com.velberia.bean.dict.ADStream;
import com.velberia.mainpagev10.interfaces.IOperation;
import com.velberia.mainpagev10.interfaces.IWheelsItem;

import java.util.List;

public class MainContentWheelsItemBean extends MainContentBaseBean implements IOperation, IWheelsItem {
    public int id;
    public String title;
    public String subTitle;
    public String date;
    public String imageUrl;
    public int contentType;
    public int jumpType;
    public String jumpUrl;
    public List<String> showUrlList;
    public List<String> clickUrlList;
    public ADStream adStream;

    @Override
    public String getJumpUrl() {
        if (adStream != null){
            return adStream.mBean.link;
        } else {
            return jumpUrl;
        }
    }

    @Override
    public int getJumpType() {
        if (adStream != null){
            // The ad bean holds jumpType as text, so it is parsed to an int here; for example "2"
            // becomes 2.
            return Integer.parseInt(adStream.mBean.jumpType);
        } else {
            return jumpType;
        }
    }

    @Override
    public List<String> getShowUrlList() {
        if (adStream != null){
            return adStream.mBean.showUrlList;
        } else {
            return showUrlList;
        }
    }

    @Override
    public List<String> getClickUrlList() {
        if (adStream != null){
            return adStream.mBean.clickUrlList;
        } else {
            return clickUrlList;
        }
    }

    @Override
    public String getTitle() {
        if (adStream != null){
            return adStream.mBean.title;
        } else {
            return title;
        }
    }

    @Override
    public String getSubTitle() {
        if (adStream != null){
            return adStream.mBean.description;
        } else {
            return subTitle;
        }
    }

    @Override
    public String getDate() {
        if (adStream != null){
            // The ad's tag fills the date slot.
            return adStream.mBean.tag;
        } else {
            return date;
        }
    }

    @Override
    public String getImageUrl() {
        if (adStream != null){
            return adStream.mBean.imgUrl;
        } else {
            return imageUrl;
        }
    }
}
