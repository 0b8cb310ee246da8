/*
 * Plain holder for a challenge header: id, time, titles and image.
 */
package com.velberia.millionplan.data;

public class MillionChallengeListHeaderBean {
    public int activityId = 0;
    public long activityTime = 0;
    public String title = "";
    public String subTitle = "";
    public String image = "";
}
