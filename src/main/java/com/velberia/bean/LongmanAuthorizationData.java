package com.velberia.bean;

import java.io.Serializable;

public class LongmanAuthorizationData implements Serializable {

    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

}
