package com.velberia.myNovel.bean;

import com.velberia.bean.MyNovelBean;

import java.util.List;

/**
 * One row of the my-books list: type 0 is a shelf header showing resTitle; type 1, the default,
 * is a row of up to three books in rowList, with needDivider drawing a divider under it.
 */
public class MyNovelItemBean {
    /**
     * Defaults to a book row, so a shelf header must set 0 explicitly.
     */
    public int type = 1;
    public int resTitle;
    public List<MyNovelBean> rowList;
    public boolean needDivider;
}
