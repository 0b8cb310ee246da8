package com.velberia.bean;

import java.io.Serializable;

public class OxfordTipBean implements Serializable {

    /**
     * Public fields with no setters; callers assign them directly and may leave them null.
     */
    public String tipContent;
    public String title;

}
