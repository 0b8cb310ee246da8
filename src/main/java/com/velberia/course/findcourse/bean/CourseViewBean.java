package com.velberia.course.findcourse.bean;

/**
 * A page of the find-course pager.
 */
public class CourseViewBean {
}
