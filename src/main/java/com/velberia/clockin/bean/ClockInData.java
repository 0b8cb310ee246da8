/*
 * Clock-in card data with title, description, progress counts, streak and total counts, today's
 * flag and source.
 */
package com.velberia.clockin.bean;

import com.velberia.mainnavigation.SpeakFragment;

public class ClockInData extends SpeakFragment.BaseBean {
    public String title;
    public String description;
    public int condition;
    public int already;
    public int continuousPunchNum;
    public int totalPunchNum;
    public int isTodayPunch; //今日是否打卡
    public int source;


    /**
     * Reports the fixed type code 11 to the SpeakFragment.BaseBean base class.
     */
    @Override
    protected int getType() {
        return 11;
    }
}
