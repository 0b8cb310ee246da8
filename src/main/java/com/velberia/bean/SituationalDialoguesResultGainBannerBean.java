package com.velberia.bean;

import java.io.Serializable;

public class SituationalDialoguesResultGainBannerBean implements Serializable {

    /**
     * Getter-only; every field stays null or 0 unless filled by deserialization, so callers check
     * for null.
     */
    private String clickUrl;
    private String image;
    private int jumpType;
    private String jumpUrl;
    private String showUrl;
    private String title;

    public String getClickUrl() {
        return clickUrl;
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

    public String getShowUrl() {
        return showUrl;
    }

    public String getTitle() {
        return title;
    }

}
