package com.velberia.bean;

import java.io.InputStream;

/**
 * A stream of content to be saved, with its length (0 when unknown).
 */
public class SpeakBean {

    private InputStream is;
    private int length;

    /**
     * This class never closes the stream; whoever reads it must.
     */
    public InputStream getIs() {
        return is;
    }

    public void setIs(InputStream is) {
        this.is = is;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
