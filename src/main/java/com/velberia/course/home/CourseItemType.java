/*
 * Constants naming the course home item kinds. Each list item reports its kind through
 * getCourseItemType, and CourseMoreActivity filters on ITEM_TYPE_THIRTEEN.
 */
package com.velberia.course.home;

public interface CourseItemType {

    int ITEM_TYPE_BANNER = 0;
    int ITEM_TYPE_MULTI_CATEGORY = 1;//多分类
    int ITEM_TYPE_VIP_IMG = 2;
    int ITEM_TYPE_SINGLE_IMG = 3;
    int ITEM_TYPE_COURSE_TITLE = 4;
    int ITEM_TYPE_COURSE_BOTTOM = 5;
    int ITEM_TYPE_END = 7;
    int ITEM_TYPE_FOURTEEN = 14;
    int ITEM_TYPE_FIVE = 100;
    int ITEM_TYPE_SIX = 101;
    int ITEM_TYPE_NINE = 102;
    int ITEM_TYPE_TEN = 105;
    int ITEM_TYPE_TWELVE = 107;
    int ITEM_TYPE_THIRTEEN = 108;

    int getCourseItemType();
}
