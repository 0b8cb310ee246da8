/*
 * Serializable value holder for a lock-screen card. Its json field carries the card's content as a
 * JSON string, which the guess-word fragment parses.
 */
package com.velberia.lockscreen;

import com.velberia.bean.NewwordBean;

import java.io.Serializable;

public class CardBean implements Serializable {
    private static final long serialVersionUID = 18513156L;
    public String symbol;
    public String mean;
    public String imgaPath;
    public String imageUrl;
    public int version;
    public int bookId;
    public int type = 1;
    public int position;
    public String json;
    public int dataType;
    public long beginTime;  //数据开始时间
    public long endTime;    //数据结束时间
    public int id;
    public int price;
    public int appType;
    public long lookTime;
    public long shiftTime;
    public String word;
    public NewwordBean newwordBean;
    public boolean shareCard;
    public int currentPosition;//当前的卡片位置
    public boolean isVisiable;
    public boolean hasClickUp;
    public boolean hasClickDown;

    /**
     * Starts currentPosition at -1 and clears the visibility and click flags. The type field
     * separately defaults to 1.
     */
    public CardBean() {
        currentPosition = -1;
        isVisiable = false;
        hasClickUp = false;
        hasClickDown = false;
    }

}
