/*
 * Public fields for a clock-in calendar: the current time and title, streak and total counts,
 * punch status, and punched days grouped by month.
 */
package com.velberia.clockin.bean;

import java.util.List;

public class ClockCalendarData {

    public long currentTime;

    public String currentTitle;

    public String awardImg;

    public int continuousPunchNum;

    public int  totalPunchNum;

    public int continuousPunchWeek;

    public int punchStatus;

    public int leftPunchNum;

    public int learnNum;

    public boolean canReceive;

    public List<PunchDayRecord> punchDayList;   // 对应时间有打卡信息

    public List<List<String>> description;

    /**
     * One year-and-month entry, with the integer days in that month that carry a record.
     */
    public static class PunchDayRecord{
        public int month;

        public int year;

        public List<Integer> punchDay;

        public long currentTime;
    }
}
