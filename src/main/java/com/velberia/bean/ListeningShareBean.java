package com.velberia.bean;

import java.io.Serializable;

public class ListeningShareBean implements Serializable {

    private String data;

    public String getData() {
        return data;
    }

}
