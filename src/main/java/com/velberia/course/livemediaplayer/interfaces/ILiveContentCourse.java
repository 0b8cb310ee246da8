/*
 * Course card content that adds an id, people count, price and course type to the shared
 * little-card fields.
 */
package com.velberia.course.livemediaplayer.interfaces;

import com.velberia.mainpagev10.interfaces.ICommonLittleCardContent;

public interface ILiveContentCourse extends ICommonLittleCardContent {
    String getId();

    int getPeopleNum();

    float getPrice();

    int getCourseType();
}
