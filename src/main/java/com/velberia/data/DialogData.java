package com.velberia.data;

import java.io.Serializable;

public class DialogData implements Serializable {

    public String content;
    public String title;
    public String leftText;
    public String leftEvent;
    public String rightText;
    public String rightEvent;
    public int tyte;

}
