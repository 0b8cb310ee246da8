package com.velberia.bean;

import java.io.Serializable;

/**
 * Has only getters; fields stay 0 unless filled by deserialization or reflection.
 */
public class HintViewBean implements Serializable {

    private int id;
    private float x;
    private float y;

    public int getId() {
        return id;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

}
