/*
 * A normal card for speaking content that adds only an integer id.
 */
package com.velberia.mainpagev10.bean;

public class MainContentSpeakingBean extends MainContentNormalBean {
    public int id;
}
