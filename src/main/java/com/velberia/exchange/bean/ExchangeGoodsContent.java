package com.velberia.exchange.bean;

/**
 * How an exchange voucher describes its goods: start text, goods name, type text and duration, bold when highlighted.
 */
public class ExchangeGoodsContent {
    private String start;
    private String goodName;
    private String type;
    private String duration;
    private boolean bold;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }
}
