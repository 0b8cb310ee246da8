package com.velberia.oraltraining.bean.homedata;

/**
 * Answer of the spoken level upload (read with Gson); data is non-zero when it was saved.
 */
public class SpokenUserLevelBean {
    /**
     * 0 both when nothing was saved and when the field is absent.
     */
    private int data;

    public int getData() {
        return data;
    }
}
