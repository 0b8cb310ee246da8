package com.velberia.data;

import java.io.Serializable;

/**
 * Read-only ce, ec and img. With no setters, they are filled from outside this class.
 */
public class DailySentencebean implements Serializable {

    private String ce;
    private String ec;
    private String img;

    public String getCe() {
        return ce;
    }

    public String getEc() {
        return ec;
    }

    public String getImg() {
        return img;
    }

}
