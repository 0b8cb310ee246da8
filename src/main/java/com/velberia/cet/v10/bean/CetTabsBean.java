/*
 * A plain holder that pairs a tab title with an integer type value.
 */
package com.velberia.cet.v10.bean;

public class CetTabsBean {
    public String title;
    public int type;
}
