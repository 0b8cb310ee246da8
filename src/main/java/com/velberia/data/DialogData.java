package com.velberia.data;

import com.velberia.struct.AbsEvent;

/**
 * What a KDialog shows: title, text, two buttons and the event each button runs; tyte is the
 * dialog style.
 */
public class DialogData {

    public String title;
    public String content;
    public String leftText;
    public String rightText;
    public AbsEvent leftEvent;
    public AbsEvent rightEvent;
    /**
     * The constructor does not take tyte, so it stays 0 unless it is assigned after construction.
     */
    public int tyte;

    public DialogData(String title, String content, String leftText, String rightText, AbsEvent leftEvent, AbsEvent rightEvent) {
        this.title = title;
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
        this.leftEvent = leftEvent;
        this.rightEvent = rightEvent;
    }
}
