package com.velberia.main_v11.bean;

import com.velberia.mainpagev10.bean.MainContentBaseBean;

import java.util.List;

/**
 * A main page card with a title above (or inside) its picture, read by Gson.
 */
public class MainIndexTopTitleBottomImgBean extends MainContentBaseBean {
    /**
     * There are no setters, so every field here comes from the JSON. Missing strings and lists
     * stay null, and jumpType stays 0.
     */
    private String mainTitle;
    private String subTitle;
    private String image;
    private int jumpType;
    private String jumpUrl;
    private List<String> showUrl;
    private List<String> clickUrl;

    public String getMainTitle() {
        return mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getImage() {
        return image;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public List<String> getShowUrl() {
        return showUrl;
    }

    public List<String> getClickUrl() {
        return clickUrl;
    }
}
