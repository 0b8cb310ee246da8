/*
 * Pairs a course detail with the amount paid for that course.
 */
package com.velberia.course.detail;

public class CourseDetailDataWrapper {
    public CourseDetailData courseDetail;
    /**
     * 课程支付金额
     */
    public float value;
}
