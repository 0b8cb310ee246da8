/*
 * Header data for a main-page block: block type, name, title, subtitle and view-more text, plus
 * stat strings.
 */
package com.velberia.mainpagev10.interfaces;

public interface IMainTitle extends IStatAble{
    int getBlockType();
    String getName();
    String getTitle();
    String getViewMoreStr();
    String getSubTitle();
}
