package com.velberia.bean;

import java.io.Serializable;

public class ShowBean implements Serializable {

    /**
     * Date parts are stored separately and never validated, so combinations like month 13 are
     * accepted.
     */
    private int day;
    private int img;
    private int month;
    private int year;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

}
