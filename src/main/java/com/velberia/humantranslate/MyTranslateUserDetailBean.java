package com.velberia.humantranslate;

/**
 * One translation order seen by the user who asked it, with the translator's answer and the
 * user's comment. Times are the server's seconds.
 */
public class MyTranslateUserDetailBean {
    /**
     * Defaults are zero or empty strings, so a field the server leaves out is never a null string.
     */
    public int askId = 0;
    public int askUid = 0;
    public String askUserName = "";
    public String askTitle = "";
    public String answerAvatar = "";
    public String answerUserName = "";
    public int answerUid = 0;
    public int answerId = 0;
    public int wordNum = 0;
    public double basePrice = 0;
    public double addPrice = 0;
    public String sourceLanguage = "";
    public String dstLanguage = "";
    /**
     * These times are int seconds, unlike NewDingdanItemBean's publishTime, which is long
     * milliseconds.
     */
    public int publishTime = 0;
    public int takeTime = 0;
    public int endTime = 0;
    public int exceptTime = 0;
    public int state = 0;
    public int starLevel = 0;
    public int type = 0;
    public String url = "";
    public int answerType = 0;
    public String answerContent = "";
    public int commentFlag = 0;
    public String userComment = "";
    public String thumbUrl = "";
    public double answerStarRate = 0;
}
