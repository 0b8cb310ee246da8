package com.velberia.write.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Plain serializable holder for one daily writing entry; every field is public and may be null.
 */
public class DailyWriteBean implements Serializable {
    public String transId;
    /** Day offset of the page that loaded this entry (0 = today). */
    public int postion;
    public int status;
    public ArrayList<TodayLearnBean> todayLearnBeans;
    public ArrayList<String> analysislLabelList;
    public String myPractice;
    /** Starting text offered in the editor when the user has not written anything yet. */
    public String userDefaultText;
    public String contentZh;
    public String contentEn;
    public String analysis;
    public String analysisImg;
}
