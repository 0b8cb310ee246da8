package com.velberia.bean;

import java.io.InputStream;

import java.io.Serializable;

public class SpeakBean implements Serializable {

    private InputStream is;
    private int length;

    public void setIs(InputStream is) {
        this.is = is;
    }

    public void setLength(int length) {
        this.length = length;
    }

}
