package com.velberia.bean;

import java.io.Serializable;

public class HintViewBean implements Serializable {

    private String id;
    private String x;
    private int y;

    public String getId() {
        return id;
    }

    public String getX() {
        return x;
    }

    public int getY() {
        return y;
    }

}
