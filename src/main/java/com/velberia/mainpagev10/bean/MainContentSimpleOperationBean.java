package com.velberia.mainpagev10.bean;

import java.util.List;

/**
 * An operation card of the simple main page (read by Gson); also the slide-in operation shown
 * over the daily sentence card.
 */
public class MainContentSimpleOperationBean extends MainContentBaseBean {
    /**
     * There are no setters; everything here comes from the JSON. The show and click lists are null
     * when absent.
     */
    private int id;
    private int jumpType;
    private String jumpUrl;
    private List<String> showUrl;
    private List<String> clickUrl;

    public int getId() {
        return id;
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
