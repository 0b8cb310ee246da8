/*
 * Plain holder pairing a category id with its catcnname string.
 */
package com.velberia.listening.model;

public class TextbookCategoryData {
    public int catid;
    public String catcnname;
}
