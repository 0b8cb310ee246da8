/*
 * Holds the result of one Longman lookup: the word, the ordered item list, an inflection tag
 * table, part-of-speech strings and string/integer pairs. The setters keep the passed list
 * reference rather than copying it, so later changes made by the caller show through here.
 */
package com.velberia.bean.dict;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class LongmanBean {

    private String word;
    /**
     * Starts empty, so getBeanList returns null only if setBeanList was given null.
     */
    private List<LongmanBaseBean> beanList = new ArrayList<>();

    private LongmanInflectionTagBean longmanInflectionTagBean;
    /**
     * Null until setPosList is called, unlike the two lists that start empty.
     */
    private List<String> posList;
    private List<Pair<String, Integer>> tabIndexList = new ArrayList<>();


    public List<Pair<String, Integer>> getTabIndexList() {
        return tabIndexList;
    }

    public void setTabIndexList(List<Pair<String, Integer>> tabIndexList) {
        this.tabIndexList = tabIndexList;
    }

    public List<String> getPosList() {
        return posList;
    }

    public void setPosList(List<String> posList) {
        this.posList = posList;
    }

    public LongmanInflectionTagBean getLongmanInflectionTagBean() {
        return longmanInflectionTagBean;
    }

    public void setLongmanInflectionTagBean(LongmanInflectionTagBean longmanInflectionTagBean) {
        this.longmanInflectionTagBean = longmanInflectionTagBean;
    }

    public List<LongmanBaseBean> getBeanList() {
        return beanList;
    }

    public void setBeanList(List<LongmanBaseBean> beanList) {
        this.beanList = beanList;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
