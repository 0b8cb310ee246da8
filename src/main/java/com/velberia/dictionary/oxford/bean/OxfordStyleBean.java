/*
 * Int style flags for a cell, all zero by default. NormalBlockBean treats phonogram == 1 as
 * marking a phonogram cell.
 */
package com.velberia.dictionary.oxford.bean;

public class OxfordStyleBean {
    public int lineBreak = 0;
    public int notice = 0;
    public int language = 0;
    public int exampleSentence = 0;
    public int syn = 0;
    public int black = 0;
    public int phonogram = 0;
}
