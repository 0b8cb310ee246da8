package com.velberia.bean;

public class TranslateBean {
    public String result = ""; // 金山翻译结果
    public String cibaResult = ""; // 金山词霸翻译结果 
    public String from = "";       // 金山翻译来源
    public String cibaFrom = "";   // 金山词霸来源
    /**
     * 0 by default.
     */
    public int openClose = 0;      // 金山词霸开关
    /**
     * Defaults to "" so an unset value reads empty, never null.
     */
    public String output_wav = ""; // 人声 合成语音下载地址 
}
