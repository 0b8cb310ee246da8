package com.velberia.bean;

import java.io.Serializable;

public class SubscriptBean implements Serializable {

    /**
     * Boolean flags are public fields starting false, with no accessors.
     */
    public boolean isBind;
    public String wxToken;
    public String desc;
    public String imageUrl;
    public boolean isSubScript;
    public boolean isAlarm;
    public String userName;
    public String uid;

}
