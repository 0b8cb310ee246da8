package com.velberia.data;

import java.io.Serializable;

/**
 * One saved favourite: its page url, title and the group (kind) it was saved under.
 */
public class FavoriteBean implements Serializable {

    private String gname;
    private String strUrl;
    private String title;

    /**
     * This constructor leaves all three fields null. There are no setters, so they stay null
     * unless filled from outside.
     */
    public FavoriteBean() {
    }

    public FavoriteBean(String gname, String strUrl, String title) {
        this.gname = gname;
        this.strUrl = strUrl;
        this.title = title;
    }

    public String getGname() {
        return gname;
    }

    public String getStrUrl() {
        return strUrl;
    }

    public String getTitle() {
        return title;
    }

}
