package com.velberia.bean;

import java.io.Serializable;

public class ShortcutDataBean implements Serializable {

    public String img;
    public String id;
    /**
     * version is a plain int, 0 until assigned.
     */
    public int version;
    public String link;
    public String title;
    public String icon;

}
