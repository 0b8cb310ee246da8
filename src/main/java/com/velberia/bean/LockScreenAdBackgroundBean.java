package com.velberia.bean;

import java.io.Serializable;

public class LockScreenAdBackgroundBean implements Serializable {

    public int id;
    public int version;
    public String url;
    /**
     * startTime and endTime are longs; no ordering between them is enforced here.
     */
    public long startTime;
    public long endTime;

}
