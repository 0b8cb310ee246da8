package com.velberia.bean;

/**
 * A view's position in its window, in pixels.
 */
public class ViewLocationBean {

    /**
     * Coordinates are ints; unset ones read 0, the same as a view at the origin.
     */
    private int x;
    private int y;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
