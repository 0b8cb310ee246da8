/*
 * Course content item that differs from its base only by reporting item type 103.
 */
package com.velberia.course.home.bean;

public class CourseHomeType7Data extends CourseContentData {
    @Override
    public int getCourseItemType() {
        return 103;
    }
}
