package com.velberia.bean;

import java.io.Serializable;

/**
 * Has no fields; it carries no data of its own.
 */
public class CourseCategoryBean implements Serializable {


}
