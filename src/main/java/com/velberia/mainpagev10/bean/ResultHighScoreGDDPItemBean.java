/*
 * One high-score item holding an English string and a Chinese string.
 */
package com.velberia.mainpagev10.bean;

public class ResultHighScoreGDDPItemBean extends MainContentBaseBean {
    public String en;
    public String cn;
}
