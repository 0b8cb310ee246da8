package com.velberia.bean;

import java.io.Serializable;

/**
 * Has no fields; instances carry only their type.
 */
public class CategoryCourseBean implements Serializable {


}
