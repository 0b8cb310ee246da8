/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.velberia.course.findcourse.bean;

public class ClassifiedSubPagesBean {
}
