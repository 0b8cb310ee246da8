/*
 * Course content item that differs from its base only by reporting item type 104.
 */
package com.velberia.course.home.bean;

public class CourseHomeType8Data extends CourseContentData{
    @Override
    public int getCourseItemType() {
        return 104;
    }
}
