package com.velberia.bean;

import java.io.Serializable;

/**
 * Public fields are read and written directly. Serializable, with no serialVersionUID.
 */
public class BookReviewBean implements Serializable {

    public int id;
    public String reviewLable;
    public String pic;
    public int score;
    public String useName;
    public String restext;
    public String seriesFeedback;
    public String seriesName;
    public int restime;
    public int useId;

}
