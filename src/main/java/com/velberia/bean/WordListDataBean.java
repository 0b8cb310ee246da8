package com.velberia.bean;

import java.io.Serializable;

/**
 * Both fields are public with no accessors, and both start as null.
 */
public class WordListDataBean implements Serializable {

    public String word;
    public String sourceWord;

}
