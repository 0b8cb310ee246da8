package com.velberia.bean;

import java.io.Serializable;

public class EBookAudioBean implements Serializable {

    public String chapter;
    public String eBookID;

}
