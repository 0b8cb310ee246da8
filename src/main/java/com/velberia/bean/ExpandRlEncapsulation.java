package com.velberia.bean;

import java.io.Serializable;

public class ExpandRlEncapsulation implements Serializable {

    private int height;

    public void setHeight(int height) {
        this.height = height;
    }

}
