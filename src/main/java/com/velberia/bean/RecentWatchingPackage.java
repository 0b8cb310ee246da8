package com.velberia.bean;

import java.io.Serializable;

public class RecentWatchingPackage implements Serializable {

    /**
     * Left and right entries are separate fields; an unset side has id 0 and a null title.
     */
    public int leftId;
    public String leftTitle;
    public int leftChildCount;
    public int rightId;
    public String rightTitle;
    public int rightChildCount;

}
