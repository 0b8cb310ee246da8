package com.velberia.bean;

import java.io.Serializable;

public class ReciteSaveWordBean implements Serializable {

    /**
     * Both fields are public Strings and default to null.
     */
    public String meaning;
    public String symbol;

}
