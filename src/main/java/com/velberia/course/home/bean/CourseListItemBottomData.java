/*
 * Marker item that carries no data and reports type 5 to the list.
 */
package com.velberia.course.home.bean;

import com.velberia.course.home.CourseItemType;

/**
 * 首页列表底部
 */
public class CourseListItemBottomData implements CourseItemType {

    @Override
    public int getCourseItemType() {
        return 5;
    }
}
