package com.velberia.dictionary.oxford.bean;

/**
 * One piece of entry text paired with the style flags that control its display.
 */
public class OxfordCellBean {
    public String content = "";
    public OxfordStyleBean styleBean;
}
