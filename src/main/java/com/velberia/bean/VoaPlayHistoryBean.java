package com.velberia.bean;

import java.io.Serializable;

public class VoaPlayHistoryBean implements Serializable {

    /**
     * content_id is an int while subType is a String; neither is checked here.
     */
    public int content_id;
    public String content;
    public int voaType;
    public String subType;

}
