package com.velberia.course.detail;

/**
 * Content for the first-level teacher popup, shown when pop is true.
 */
public class CourseDetailPopData {
    //标题
    public String groupTitle;
    //提示
    public String groupText;
    //二维码图片url
    public String groupImg;
    //二维码地址
    public String groupWeixinQrcode;
    //复制按钮文案
    public String groupButtonText;
    //跳转url
    public String jumpUrl;
    //跳转类型
    public int jumpType;
}
