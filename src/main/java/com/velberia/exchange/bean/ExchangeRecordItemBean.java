package com.velberia.exchange.bean;

import com.velberia.bean.MyNovelBean;
import java.util.List;

/**
 * One row of the exchange record: what was exchanged, when, for how long, and the books of a book package.
 */
public class ExchangeRecordItemBean {
    private String itemType;
    private String goodType;
    private String duration;
    public String time;
    private String subject;
    private String goodId;
    private List<MyNovelBean> myNovelBeanList;

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getGoodType() {
        return goodType;
    }

    public void setGoodType(String goodType) {
        this.goodType = goodType;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public List<MyNovelBean> getMyNovelBeanList() {
        return myNovelBeanList;
    }

    public void setMyNovelBeanList(List<MyNovelBean> myNovelBeanList) {
        this.myNovelBeanList = myNovelBeanList;
    }
}
