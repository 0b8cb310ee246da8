package com.velberia.course.model.detail;

/**
 * Data for the group-invite popup shown when the course detail has pop set.
 */
public class CourseDetailPopData {
    public String groupImg; //字符串型，群图片
    public String groupText; //字符串型，群文案
    public String groupWeixinQrcode; //字符串型， 微信二维码图片
    public int jumpType; //整型，跳转类型
    public String groupTitle; //字符串型，群标题
    public String groupButtonText; //字符串型，群按钮文案
    public String jumpUrl;//字符串型，群跳转地址
}
