package com.velberia.bean;

import java.io.Serializable;

public class OxfordExperienceInfoBean implements Serializable {

    private String price;
    private String remainCount;
    private int showType;
    private String totalCount;
    private String url;

    public String getPrice() {
        return price;
    }

    public String getRemainCount() {
        return remainCount;
    }

    public int getShowType() {
        return showType;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getUrl() {
        return url;
    }

}
