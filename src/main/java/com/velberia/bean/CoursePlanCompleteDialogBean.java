/*
 * Serializable data for the course-plan completion dialog: share image, link, title and text, plus
 * the course id and the day and time counts.
 */
package com.velberia.bean;

import java.io.Serializable;

public class CoursePlanCompleteDialogBean implements Serializable {
    private static final long serialVersionUID = 3561186L;
    public String shareImage;
    public String shareURL;
    public String shareTitle;
    public String shareContent;
    public int courseId;
    public int day;
    public int time;
    public String planday;
}
