package com.velberia.course.mycourse;

/**
 * Public fields for one banner: picture, text, button, android jump target and title.
 */
public class CourseOperationData {
    public String picture;
    public String content;
    public String buttonText;
    public int androidjumpType;
    public String androidjumpUrl;
    public String title;
}
