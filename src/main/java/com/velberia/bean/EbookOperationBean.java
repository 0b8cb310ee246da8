package com.velberia.bean;

import java.io.Serializable;
import java.util.List;

public class EbookOperationBean implements Serializable {

    public List<String> myNovelBeans;
    public int buyState;
    public int bookId;
    public String description;
    public String goodId;
    public String imageUrl;
    public double price;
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
    public List<String> ruleList;

}
