package com.velberia.daka;

/**
 * A course card: title, description, tag, video count and play count; isLast marks the last
 * card of the course list.
 */
public class DakaCourseItemBean extends DakaBaseBean {
    public String courseTitle;
    public String courseContent;
    public String courseLabel;
    /**
     * courseNum counts videos and coursePlayNum counts plays. Both stay 0 until assigned.
     */
    public int courseNum;
    public int coursePlayNum;
    public boolean isLast;
}
