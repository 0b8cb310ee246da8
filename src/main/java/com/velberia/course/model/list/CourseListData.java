/*
 * Course list response: the lesson rows plus course metadata, purchase and promotion flags, and
 * the last played lesson id.
 */
package com.velberia.course.model.list;

import java.util.List;

public class CourseListData {
    public List<CourseListItemBean> chapterList;
    public String image;
    public String shareContent;
    public String courseId;
    public String courseName;
    /**
     * Starts as an empty string, not null, when no value is assigned.
     */
    public String lastPlayLessonId = "";
    public int isBuy; //0:试看  1:已购买
    public int isPromote;
    public boolean hasTryMedia;
}
