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
    public String contentZh;
    public String contentEn;
    public String analysis;
    public String analysisImg;
}
