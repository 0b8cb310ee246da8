package com.velberia.data;

import java.io.Serializable;

public class PushMsgBean implements Serializable {

    private String id;
    /**
     * iread is an int, not a boolean. This class puts no limit on its values.
     */
    private int iread;
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIread() {
        return iread;
    }

    public void setIread(int iread) {
        this.iread = iread;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
