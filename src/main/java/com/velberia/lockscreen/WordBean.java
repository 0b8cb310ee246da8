package com.velberia.lockscreen;

/**
 * Description: 记录单词标题和单词
 */


public class WordBean {
    /**
     * Row kinds for a list that mixes title rows and word rows.
     */
    public static final int TYPE_TITLE = 0;//单词标题
    public static final int TYPE_ITEM = 1;//单词

    public int type;//标题 or 单词
    public String word;//单词
    public String mean;//词义
}
