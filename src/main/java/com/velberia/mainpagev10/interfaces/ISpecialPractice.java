/*
 * Data for a special-practice entry: two layer resource ids with a tint flag, a new marker, text,
 * progress strings, a content type and a bottom-padding hint, plus stat strings.
 */
package com.velberia.mainpagev10.interfaces;

public interface ISpecialPractice extends IStatAble{
    int getLayer2Res();

    int getLayer1Res();

    boolean isTint();

    int getIsNew();

    String getTitle();

    String getDescription();

    String getCurrentNumber();

    String getCount();

    boolean isNeedPaddingBottom();

    int getContentType();
}
