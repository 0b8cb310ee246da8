package com.velberia.bean;

import java.io.Serializable;

public class ListenCategoryBean implements Serializable {

    /**
     * id is a String here, while CategoryBean uses an int id.
     */
    public String id;
    public String category;
    public String flagStatic;

}
