package com.velberia.bean;

import java.io.Serializable;

public class MainAdmobBean implements Serializable {

    /**
     * Getter-only; both values are null unless set by deserialization.
     */
    private String adurl;
    private String imgUrl;

    public String getAdurl() {
        return adurl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

}
