/*
 * Extends the translation result with the title and default text of the meaning-recognition
 * prompt.
 */
package com.velberia.bean;

/*
*  title：识意是“请开启识意，让翻译结果更精准吧”
*  defaultText：识意可以识别种原文的词性
* */

public class TranslateIdentityXiaobaiBean extends TranslateResultXiaobaiBean {
    public String title;
    public String defaultText;

}
