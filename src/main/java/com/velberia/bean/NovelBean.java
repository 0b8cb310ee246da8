/*
 * Carries the novel screen's data between view and logic: the server-sent list, the bookshelf
 * entries and the header config, each created empty so none of them starts null.
 */
package com.velberia.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * View与数据传值用的小说bean
 */
public class NovelBean implements Serializable {

    private static final long serialVersionUID = 445413321L;

    /**
     * 服务器下发的列表
     */
    public ArrayList<EbookHeadBean> ebookHeadBeans = new ArrayList<EbookHeadBean>();
    /**
     * 在我的书架显示的数据
     */
    public ArrayList<MyNovelBean> myNovelBeans = new ArrayList<MyNovelBean>();

    /**
     * 头部配置信息
     */
    public HeadEbookTypeBean headEbookTypeBean = new HeadEbookTypeBean();

    public boolean isTransparentTitle;

    public int type;

}
