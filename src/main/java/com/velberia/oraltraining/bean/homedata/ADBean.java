package com.velberia.oraltraining.bean.homedata;

/**
 * The ad banner of the spoken-training home page: its picture and where a tap jumps.
 */
public class ADBean {
    /**
     * There are no setters; fields keep their defaults, 0 or null, unless filled reflectively.
     */
    private int id;
    private int type;
    private String image;
    private String androidJump;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getAndroidJump() {
        return androidJump;
    }
}
