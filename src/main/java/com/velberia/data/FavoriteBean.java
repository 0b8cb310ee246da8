package com.velberia.data;

import java.io.Serializable;

public class FavoriteBean implements Serializable {

    private String gname;
    private String strUrl;

    public String getGname() {
        return gname;
    }

    public String getStrUrl() {
        return strUrl;
    }

}
