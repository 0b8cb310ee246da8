/*
 * Holds the user's translation settings: auto read-aloud, auto-adding results to a named word
 * book, read-aloud accent and the font scale for results. Each setting sits behind a plain getter
 * and setter.
 */
package com.velberia.bean;

/**
 * 翻译设置
 */
public class TranslateSettingBean {

    /**
     * Key name for the font scale setting. FONT_SMALL and FONT_BIG are scale factors of 1.0 and
     * 1.2, and FONT_SYSTEM is 0.
     */
    public static final String TRANSLATE_FONT_SCALE = "translate_font_scale";
    public static final float FONT_SMALL = 1.0f;
    public static final float FONT_BIG = 1.2f;
    public static final float FONT_SYSTEM = 0.0f;
    /**
     * 英语自动朗读
     */
    private boolean autoSpeak;

    /**
     * 自动学习翻译结果
     */
    private boolean autoAddBook;

    /**
     * 自动学习翻译结果 自动加入的词书名称
     */
    private String bookName;

    /**
     * 英语朗读发音，自动，英式，美式
     */
    private String speakType;
    /**
     * 翻译结果字体放大
     */
    private float fontSize;

    /**
     * fontSize is 0, the same value as FONT_SYSTEM, until it is set.
     */
    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public boolean isAutoSpeak() {
        return autoSpeak;
    }

    public void setAutoSpeak(boolean autoSpeak) {
        this.autoSpeak = autoSpeak;
    }

    public boolean isAutoAddBook() {
        return autoAddBook;
    }

    public void setAutoAddBook(boolean autoAddBook) {
        this.autoAddBook = autoAddBook;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getSpeakType() {
        return speakType;
    }

    public void setSpeakType(String speakType) {
        this.speakType = speakType;
    }
}
