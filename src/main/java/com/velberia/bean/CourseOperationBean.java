/*
 * Serializable data for a course sales offer: goods ids and text, prices and styling strings, a
 * limited-time pricing window, and lists of courses and rules.
 */
package com.velberia.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CourseOperationBean implements Serializable {
    private static final long serialVersionUID = 3245656786L;
    /**
     * 商品Id
     */
    public String goodId;
    /**
     * 商品描述
     */
    public String goodDesc;
    /**
     * 商品名称
     */
    public String goodTitle;
    /**
     * 课程Id
     */
    public String courseId;
    /**
     * 购买状态；1代表未购买，2代表购买了主课，3代表全部购买
     */
    public int buyState;
    /**
     * 商品描述
     */
    public String description;
    /**
     * 图片URL
     */
    public String imageUrl;
    /**
     * Prices here are strings, unlike the numeric prices in CourseBean.
     */
    public String price;
    public String originalPrice;
    public String leftBg;
    public String rigthBg;
    public String buttonTitle;
    public String benefitHint0;
    public String benefitHint1;
    public String benefitHintOther;
    public String vipUrl;
    public String vipDesc;
    public double priceDiscount; //打折，0~10
    public int unBuyCourseNum;  //未购买的课程数量

    //购买限时，全课购买限时
    public String limitPrice;
    public String mLimitPrice; //没有过度的价格，不走网络时用
    /**
     * These three limit times stay -1 until assigned.
     */
    public long mLimitServerTime = -1; //服务器时间
    public long mLimitStartTime = -1; //开始时间
    public long mLimitEndTime = -1; //结束时间


    /**
     * Both lists start empty rather than null.
     */
    public ArrayList<CourseBean> myNovelBeans = new ArrayList<>();
    public ArrayList<CourseOperationRuleBean> ruleList = new ArrayList<>();

}
