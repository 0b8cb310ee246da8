/*
 * Category-format item that reports type 105 instead of 1.
 */
package com.velberia.course.home.bean;

//课程首页type=10的数据（和type=1的类型数据格式一样）
public class CourseHomeType10Data extends CourseCategoryData {
    @Override
    public int getCourseItemType() {
        return 105;
    }
}
