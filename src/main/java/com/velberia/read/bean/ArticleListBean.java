/*
 * Holds one article-list response: counts, the article list, a result code, a selected position
 * and a flag. The getters and setters do no checks, so articleList stays null until it is set.
 * code starts at -1 instead of 0, so a bean whose code was never set reads -1.
 */
package com.velberia.read.bean;

import java.util.ArrayList;

public class ArticleListBean {
    private int count;
    private int readNum;
    private int wordNum;
    private ArrayList<ArticleBean> articleList;
    private int code=-1;
    private int selectPostion;
    private int showQQFlag;


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public int getWordNum() {
        return wordNum;
    }

    public void setWordNum(int wordNum) {
        this.wordNum = wordNum;
    }

    public ArrayList<ArticleBean> getArticleList() {
        return articleList;
    }

    public void setArticleList(ArrayList<ArticleBean> articleList) {
        this.articleList = articleList;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getSelectPostion() {
        return selectPostion;
    }

    public void setSelectPostion(int selectPostion) {
        this.selectPostion = selectPostion;
    }

    public int getShowQQFlag() {
        return showQQFlag;
    }

    public void setShowQQFlag(int showQQFlag) {
        this.showQQFlag = showQQFlag;
    }

}
