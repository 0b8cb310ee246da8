package com.velberia.bean;

import java.io.Serializable;

public class OxfordExperienceInfoBean implements Serializable {

    private String price;
    private int remainCount;
    private int showType;
    private int totalCount;
    private String url;

    public String getPrice() {
        return price;
    }

    /**
     * remainCount and totalCount are independent; nothing keeps remainCount within totalCount.
     */
    public int getRemainCount() {
        return remainCount;
    }

    public int getShowType() {
        return showType;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getUrl() {
        return url;
    }

}
