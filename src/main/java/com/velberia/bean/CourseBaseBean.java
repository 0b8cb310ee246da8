package com.velberia.bean;

import java.io.Serializable;

public class CourseBaseBean implements Serializable {

    /**
     * Public int, so it reads 0 until a value is set.
     */
    public int type;

}
