package com.velberia.bean;

import java.io.Serializable;

public class LockScreenAdBackgroundBean implements Serializable {

    public int id;
    public String version;
    public String url;
    public String startTime;
    public long endTime;

}
