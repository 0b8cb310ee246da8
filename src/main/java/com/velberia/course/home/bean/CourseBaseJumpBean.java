/*
 * Base for clickable course home items: it combines a list item type, a pay trace and a jump
 * target given as a URL plus a type.
 */
package com.velberia.course.home.bean;

import com.velberia.bean.IPayTrace;
import com.velberia.course.home.CourseItemType;

/**
 * 课程首页类型
 */
public abstract class CourseBaseJumpBean implements CourseItemType, IPayTrace {


    public abstract String getJumpUrl();

    public abstract int getJumpType();


}
