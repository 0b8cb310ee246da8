package com.velberia.bean;

import android.view.View;

import java.io.Serializable;

/**
 * One guide bubble: its layout, the view it drops down from and the offsets from that view.
 */
public class LittleBlackFrameBean implements Serializable {

    public int layout;
    /**
     * Transient: the view is not serialized and reads back as null.
     */
    public transient View v;
    public int offsetX;
    public int offsetY;

}
