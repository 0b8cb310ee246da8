package com.velberia.exchange.bean;

import com.velberia.bean.MyNovelBean;
import java.util.List;

/**
 * The goods an exchange code gives: type, id, title, description, and the books when it is a book package.
 */
public class ExchangeGoods {
    private int goodType;
    private int goodId;
    private String title;
    private ExchangeGoodsContent content;
    private List<MyNovelBean> myNovelBeanList;

    public int getGoodType() {
        return goodType;
    }

    public void setGoodType(int goodType) {
        this.goodType = goodType;
    }

    public int getGoodId() {
        return goodId;
    }

    public void setGoodId(int goodId) {
        this.goodId = goodId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ExchangeGoodsContent getContent() {
        return content;
    }

    public void setContent(ExchangeGoodsContent content) {
        this.content = content;
    }

    public List<MyNovelBean> getMyNovelBeanList() {
        return myNovelBeanList;
    }

    public void setMyNovelBeanList(List<MyNovelBean> myNovelBeanList) {
        this.myNovelBeanList = myNovelBeanList;
    }
}
