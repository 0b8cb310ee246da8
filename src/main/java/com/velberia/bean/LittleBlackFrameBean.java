package com.velberia.bean;

import java.io.Serializable;

public class LittleBlackFrameBean implements Serializable {

    public String layout;
    public String v;
    public String offsetX;
    public String offsetY;

}
