package com.velberia.data;

import java.io.Serializable;

public class DictGroupBean implements Serializable {

    private String iD;
    private String title;

    public String getID() {
        return iD;
    }

    public void setID(String iD) {
        this.iD = iD;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
