/*
 * Category-format item reusing CourseCategoryData's list and reporting type 107.
 */
package com.velberia.course.home.bean;

public class CourseHomeType12Data extends CourseCategoryData{
    @Override
    public int getCourseItemType() {
        return 107;
    }
}
