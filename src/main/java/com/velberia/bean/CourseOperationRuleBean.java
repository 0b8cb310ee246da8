package com.velberia.bean;

import java.io.Serializable;

public class CourseOperationRuleBean implements Serializable {

    public double discount;
    /**
     * Both bounds are plain ints; nothing checks that startNumber is at most endNumber.
     */
    public int startNumber;
    public int endNumber;

}
