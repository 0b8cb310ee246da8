package com.velberia.bean;

import java.io.Serializable;

/**
 * Fields are public with no accessors; unset ones read null, 0 or false.
 */
public class CategoryBean implements Serializable {

    public String contentFlagStatic;
    public String category;
    public String flagStatic;
    public int id;
    public boolean searchBox;

}
