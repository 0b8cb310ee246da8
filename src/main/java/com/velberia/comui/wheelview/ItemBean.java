/*
 * Holds the left, right and small texts that one two-sided wheel cell shows.
 */
package com.velberia.comui.wheelview;

/**
 * 左右数据对应cell需求的item数据类型
 */
public class ItemBean {
    public String leftText;
    public String rightText;
    public String smallText;

    public ItemBean(String leftText, String rightText, String smallText) {
        this.leftText = leftText;
        this.rightText = rightText;
        this.smallText = smallText;
    }
}
