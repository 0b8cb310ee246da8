/*
 * Plain data holder for one translation result: text, language pair, request id, meaning, speech
 * languages and error code.
 */
package com.velberia.translate.bean;

/**
 * <b>功       能：</b>翻译结果模型对象<br></br>
 */
public class TranslateBeanV11 {
    public String word;
    public String enFrom;
    public String enTo;
    public String fanyiVersion;
    public String fanyiReqid;//调用翻译后返回的请求的id
    public String languageZhCheck; //英文是否为中式英文
    public int ttsLan = 0;//合成语言
    public int ttsLanFrom = 0;
    public String shiyi = "";
    public String translateFrom;
    public int errorCode = 0;
    public int type;
}
