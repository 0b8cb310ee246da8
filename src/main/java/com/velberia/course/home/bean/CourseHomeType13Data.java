/*
 * Single-bean content item reporting type 108; as a concrete CourseContentData, it can be bound by
 * Type13Holder.
 */
package com.velberia.course.home.bean;

public class CourseHomeType13Data extends CourseContentData {
    @Override
    public int getCourseItemType() {
        return 108;
    }
}
