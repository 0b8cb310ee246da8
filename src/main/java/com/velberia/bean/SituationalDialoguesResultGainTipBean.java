package com.velberia.bean;

import java.io.Serializable;

public class SituationalDialoguesResultGainTipBean implements Serializable {

    public int type;
    /**
     * contant is kept as spelled; renaming it changes the serialized form.
     */
    public String contant;

}
