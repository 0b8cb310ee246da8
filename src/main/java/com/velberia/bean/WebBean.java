package com.velberia.bean;

import java.io.Serializable;

public class WebBean implements Serializable {

    /**
     * type defaults to 0; url and the share fields stay null until assigned.
     */
    public int type;
    public String url;
    public String shareTitle;
    public String shareURL;
    public String shareImage;
    public String shareContent;

}
