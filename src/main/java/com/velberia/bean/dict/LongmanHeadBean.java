/*
 * Headword item of a Longman entry, reported as TYPE_HEAD. It holds the word with its hyphenation
 * and level, frequency marks, part of speech, two pronunciation lists, grammar, region and
 * register labels, and three variant lists. Every list field stays null until its setter runs,
 * while headTagMap starts empty and is filled only through the map that getHeadTagMap returns.
 * FreqBean and PronBean are inner, not static, classes, so creating one needs an enclosing
 * instance, as in head.new FreqBean(type, text).
 */
package com.velberia.bean.dict;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LongmanHeadBean extends LongmanBaseBean {

    private String word;
    private String hyphenation;
    /**
     * Stays 0 until setLevel is called.
     */
    private int level;
    private List<FreqBean> freqList;
    private String pos;
    private List<PronBean> pronList;
    private List<PronBean> amevarpronList;
    private List<String> gramList;
    private List<String> geoList;
    private List<String> registerlabList;

    private List<LongmanHeadVariantBean> variantBeanList;
    private List<LongmanHeadVariantBean> brVariantList;
    private List<LongmanHeadVariantBean> amVariantList;

    /**
     * Has no setter; callers put entries into the returned map directly. The capacity of 10 only
     * sizes the initial table and does not limit the entries.
     */
    private Map<String, String> headTagMap = new HashMap<>(10);

    public void setWord(String word) {
        this.word = word;
    }

    public String getWord() {
        return word;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<FreqBean> getFreqList() {
        return freqList;
    }

    public void setFreqList(List<FreqBean> freqList) {
        this.freqList = freqList;
    }

    public String getHyphenation() {
        return hyphenation;
    }

    public void setHyphenation(String hyphenation) {
        this.hyphenation = hyphenation;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public List<PronBean> getPronList() {
        return pronList;
    }

    public void setPronList(List<PronBean> pronList) {
        this.pronList = pronList;
    }

    public List<PronBean> getAmevarpronList() {
        return amevarpronList;
    }

    public void setAmevarpronList(List<PronBean> amevarpronList) {
        this.amevarpronList = amevarpronList;
    }

    public List<String> getGramList() {
        return gramList;
    }

    public void setGramList(List<String> gramList) {
        this.gramList = gramList;
    }

    public List<String> getGeoList() {
        return geoList;
    }

    public void setGeoList(List<String> geoList) {
        this.geoList = geoList;
    }

    public List<String> getRegisterlabList() {
        return registerlabList;
    }

    public void setRegisterlabList(List<String> registerlabList) {
        this.registerlabList = registerlabList;
    }

    public List<LongmanHeadVariantBean> getVariantBeanList() {
        return variantBeanList;
    }

    public void setVariantBeanList(List<LongmanHeadVariantBean> variantBeanList) {
        this.variantBeanList = variantBeanList;
    }

    public List<LongmanHeadVariantBean> getBrVariantList() {
        return brVariantList;
    }

    public void setBrVariantList(List<LongmanHeadVariantBean> brVariantList) {
        this.brVariantList = brVariantList;
    }

    public List<LongmanHeadVariantBean> getAmVariantList() {
        return amVariantList;
    }

    public void setAmVariantList(List<LongmanHeadVariantBean> amVariantList) {
        this.amVariantList = amVariantList;
    }

    /**
     * Returns the live map, not a copy, so writes to it change this bean.
     */
    public Map<String, String> getHeadTagMap() {
        return headTagMap;
    }

    @Override
    public int getType() {
        return TYPE_HEAD;
    }

    /**
     * Pairs a type string with its text; both fields are public and can be changed after
     * construction.
     */
    public class FreqBean {
        public String type;
        public String text;

        public FreqBean(String type, String text) {
            this.type = type;
            this.text = text;
        }
    }

    /**
     * Holds one pronunciation text; this type serves both pronList and amevarpronList.
     */
    public class PronBean {
        public String text;
    }
}
