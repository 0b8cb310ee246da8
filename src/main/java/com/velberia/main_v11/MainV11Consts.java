/*
 * Holds string keys, each equal to its constant's own name, and integer page ids numbered from 1
 * through 13 with no gaps or repeats.
 */
package com.velberia.main_v11;

public class MainV11Consts {
    public static final String KEY_INDEX_AUTO_SELECTED_TAB = "KEY_INDEX_AUTO_SELECTED_TAB";
    public static final String KEY_LAST_INDEX_CLICK_TAB = "KEY_LAST_INDEX_CLICK_TAB";
    public static final String KEY_AUTO_SOFT_INPUT_SHOW = "KEY_AUTO_SOFT_INPUT_SHOW";

    public static final String KEY_TOP5_PAGE = "KEY_TOP5_PAGE";
    //划词翻译
    public static final int PAGE_ID_TRANSLATE = 1;
    //沉浸
    public static final int PAGE_ID_CHENXI = 2;
    //每日一句
    public static final int PAGE_ID_DAILY = 3;
    //百万挑战
    public static final int PAGE_ID_MILLION_CHALLANGE = 4;
    /**
     * Ids 5 to 7 carry no label. Every id here is distinct, and the next unused value is 14.
     */
    public static final int PAGE_ID_TIK_TOK = 5;
    public static final int PAGE_ID_LISTEN = 6;
    public static final int PAGE_ID_RECITE = 7;
    //视频课程
    public static final int PAGE_ID_COURSE = 8;
    //词汇笔记
    public static final int PAGE_ID_GLOSSARY = 9;
    //跟读赛
    public static final int PAGE_ID_FOLLOW_READ = 10;
    //情景对话
    public static final int PAGE_ID_DIALOGUES = 11;
    //小说推荐
    public static final int PAGE_ID_NOVEL = 12;
    //新版详情页
    public static final int PAGE_ID_NEW_DETAIL = 13;
}
