/*
 * Data for one small main-page card: its position, image, title, tags and last-card flag, plus the
 * show and click stat strings it inherits.
 */
package com.velberia.mainpagev10.interfaces;

public interface ICommonLittleCardContent extends IStatAble {
    int getPosition();
    String getImageUrl();
    String getTitle();
    String getImageTag();
    String getContentTag1();
    String getContentTag2();
    default String getDarkImageUrl() { return ""; }
    boolean isLast();
}
