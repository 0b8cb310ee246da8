package com.velberia.cet.data;

import java.util.ArrayList;

/**
 * A reading recommendation of the score-skill list.
 */
public class CetScoreSkillBean {
    public int client;
    public int id;
    public String title;
    public int type;
    public long updateTime;
    public int advanceOrder;
    public String description;
    public int jumpType;
    public String subTitle;
    public String part;
    public String jumpUrl;
    public String imgUrl;
    public String newsId;
    public int count;
    /**
     * Starts null; nothing in this class creates the list, so check it before use.
     */
    public ArrayList<String> clickUrlList;
}
