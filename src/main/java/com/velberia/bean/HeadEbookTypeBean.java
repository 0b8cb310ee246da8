package com.velberia.bean;

import java.io.Serializable;

/**
 * 描述:分试头数据 json
 **/
public class HeadEbookTypeBean implements Serializable {

    private static final long serialVersionUID = 4454134321L;
    public int headType;//分试头顶类型
    public int headId;//分试头顶ID
    public String headTitle;//头顶标题
    public int id;//表自增id
    public int contentType;//内容类型 1-书籍 2-单个图片或单个页面跳转
    /**
     * If packageId is set, the book can be bought.
     */
    public String packageId;//不为空代表可购买 如果为vip包月试读必须要展示成免费试读
    public String title;//标题
    public String subTitle;//副标题
    public String subDescription;//剩余次数
    public String bookListId;//关联的书籍列表
    public String jumpUrl;//跳转地址
    public String bookList;// 书id
    public int listType;//展示类型 0:走初始化配置信息 1:标准；2:大图标准型；3:隐藏名称；4:预览图+作者名称
    /**
     * moreType is 0 whenever packageId is non-null.
     */
    public int moreType;//试读When packageId!=null ,moreType=0; moreType has three type; 0:free 1:vip 2:pay
}
