/*
 * A result block made of one title and one text string.
 */
package com.velberia.mainpagev10.bean;

public class ResultOneTextBean extends MainContentBaseBean {
    public String title;
    public String text;
}
