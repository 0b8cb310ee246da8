package com.velberia.main_v11.bean;

import java.util.List;

/**
 * The floating banner of the main page, read by Gson from the push message's "banner".
 */
public class MainFloatingBanner {
    private String image;
    private int jumpType;
    private String jumpUrl;
    /**
     * Gson leaves these lists null when the JSON has no such key, so check for null before
     * iterating.
     */
    private List<String> showUrl;
    private List<String> clickUrl;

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
