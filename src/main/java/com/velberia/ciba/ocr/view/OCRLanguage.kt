/*
 * Lists languages, each with a short code, a Chinese label and an integer speakCode.
 */
package com.velberia.ciba.ocr.view

enum class OCRLanguage(val en : String,val zh : String,val speakCode : Int) {
    AUTO("auto","自动识别",-1),
    ZH("zh","中文",8),
    EN("en","英文",1),
    ZH_HK("zh-hk","中文(繁体)",8),
    JA("ja","日语",6),
    KO("ko","韩语",7),
    FR("fr","法语",5),
    DE("de","德语",3),
    /**
     * Seven entries share speakCode 0, and ZH and ZH_HK share 8.
     */
    RU("ru","俄语",0),
    ES("es","西班牙语",4),
    AR("ar","阿拉伯语",0),
    UR("ur","乌尔都语",0),
    HI("hi","印地语",0),
    MS("ms","马来语",0),
    IT("it","意大利语",0),
    FA("fa","波斯语",0);
}
