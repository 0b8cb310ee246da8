/*
 * Plain data holder pairing a numeric type with language and contant text.
 */
package com.velberia.main_v11.bean;

public class LanguageBean {
    public int type;
    public String language;
    public String contant;
}
