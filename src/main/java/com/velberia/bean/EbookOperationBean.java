package com.velberia.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EbookOperationBean implements Serializable {

    /**
     * myNovelBeans and ruleList start null, so callers must check before iterating.
     */
    public ArrayList<MyNovelBean> myNovelBeans;
    public int buyState;
    public String bookId;
    public String description;
    public String goodId;
    public String imageUrl;
    /**
     * price is a String while priceDiscount is a double; no conversion happens here.
     */
    public String price;
    public String buttonTitle;
    public String goodDesc;
    public String goodTitle;
    public String vipDesc;
    public String vipUrl;
    public String benefitHint0;
    public String benefitHint1;
    public String benefitHintOther;
    public int unBuyNumber;
    public double priceDiscount;
    public List<CourseOperationRuleBean> ruleList;

}
