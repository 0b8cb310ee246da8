/*
 * Card content for a live course, adding price, headcount, id and type.
 */
package com.velberia.mainpagev10.interfaces;

public interface ILiveContentCourse extends ICommonLittleCardContent {

    float getPrice();

    int getPeopleNum();

    String getId();

    int getCourseType();


}
