/*
 * One slice of an exam-rate breakdown: label, color, share text, count, slice angle.
 */
package com.velberia.mainpagev10.bean;

public class ExamRateBean {
    public String title;
    public int color; // 颜色
    public String per;  // 考试真题占比
    public float num;   // 数量
    public float mSweepAngle = 0; // 这一块所占扇形的角度
}
