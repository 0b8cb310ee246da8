/*
 * Plain data for one past challenge entry, with price held as a string and isToday as an int.
 */
package com.velberia.millionplan.data;

public class MillionChallengePastBean {
    public int id = 0;
    public String title = "";
    public String activityTime = "";
    public int count = 0;
    public String price = "0";
    public int permission = 0;
    public int jumpType = 0;
    public String jumpUrl = "";
    public boolean isDone = false;
    public String imageUrl = "";
    public int isToday = 0;
    public String goodPayId = "";
}
