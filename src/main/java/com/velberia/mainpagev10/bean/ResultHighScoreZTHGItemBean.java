/*
 * High-score item with part, meaning, English and Chinese text, and a source.
 */
package com.velberia.mainpagev10.bean;

public class ResultHighScoreZTHGItemBean extends MainContentBaseBean {
    public String part;
    public String meaning;
    public String en;
    public String cn;
    public String from;
}
