/*
 * Plain data holder with public fields: a list of CourseVideoBean items, four int values and a day
 * string.
 */
package com.velberia.course;

import com.velberia.bean.CourseVideoBean;

import java.util.ArrayList;

public class CoursePlanBean {
    public ArrayList<CourseVideoBean> videoList;
    public int bounsFlag;
    public int notStudyIndex;
    public int finishFlag;
    public int bouns;
    public String day;
}
