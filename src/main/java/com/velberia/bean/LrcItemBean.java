package com.velberia.bean;

import java.io.Serializable;

/**
 * cn and en are independent; either can be null while the other is set.
 */
public class LrcItemBean implements Serializable {

    private String cn;
    private String en;

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

}
