/*
 * Holds one course's list response as public fields: course identity and name, purchase and
 * promotion flags, cover, share text and the flat list of sections.
 */
package com.velberia.course.list.bean;

import java.util.List;

public class CourseListData {

    public String shareContent;

    public String joinGroupUrl;
    public String courseId;
    public int isBuy;
    public String courseName;
    public List<CourseListItemBean> chapterList;

    public int isPromote;
    /**
     * 课程封面
     */
    public String image;
    /**
     * 最近学习的课程Id
     */
    public String lastPlayLessonId;

  

}
