package com.velberia.bean;

import java.io.Serializable;

public class EBookAudioBean implements Serializable {

    public int chapter;
    /**
     * Both fields are public ints and read 0 until assigned.
     */
    public int eBookID;

}
