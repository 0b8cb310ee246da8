package com.velberia.daka;

import org.json.JSONObject;

/**
 * One card of the daka (check-in) feed: who posted it, its counters and how a tap jumps. The
 * subclasses add the media of each card type.
 */
public class DakaBaseBean {
    public int id;
    public String uid;
    public String userName;
    // restime of the comment, also the paging cursor.
    public int time;
    public int type;
    public int contentType;
    public String titleText;
    public String content;
    public String pic;
    public String imageUrl;
    public int buyNum;
    public int replyNum;
    public int zanNum;
    public boolean isZan;
    public boolean isFollow;
    public int jumpType;
    public int jumpTypeA;
    /**
     * jumpTypeB starts at -1, not 0 like the other int fields, so code that reads it sees -1 until
     * a value is set.
     */
    public int jumpTypeB = -1;
    public String sourceUrl;
    public String sourceUrlB;
    // The raw comment object the card was parsed from.
    public JSONObject jsonObject;
}
