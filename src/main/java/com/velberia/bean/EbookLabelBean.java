/*
 * Serializable text label whose colour and size fields start at -1 unless set.
 */
package com.velberia.bean;

import java.io.Serializable;

public class EbookLabelBean implements Serializable {
    public String text;
    public int textColor = -1;
    public int backColor = -1;
    public int textSize = -1;

    public EbookLabelBean() {
    }

    public EbookLabelBean(String text) {
        this.text = text;
    }
}
