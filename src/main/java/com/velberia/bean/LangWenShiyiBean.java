/*
 * One sense node of a dictionary entry list built on LongmanBaseBean, reporting type 3. It holds a
 * parent title, two example lists, a LongmanSynBean, a hint, an optional GramBoxBean,
 * collocation-example groups, a spoken-section flag and nested sub-senses. Because sub-senses are
 * of this same class, senses can nest to any depth. All setters store the caller's object or list
 * reference, so later changes to it show here.
 */
package com.velberia.bean;

import com.velberia.bean.dict.LongmanBaseBean;
import com.velberia.longman.grambox.GramBoxBean;

import java.util.ArrayList;

public class LangWenShiyiBean extends LongmanBaseBean {
    private String fatherTitle;
    /**
     * The example lists, synonym bean, hint bean and sub-sense list are created eagerly, so their
     * getters return non-null until a setter replaces them.
     */
    private ArrayList<LangWenExampleBean> mLangWenExampleBeans = new ArrayList<LangWenExampleBean>();
    private ArrayList<LangWenExampleBean> subLangWenExampleBeans = new ArrayList<LangWenExampleBean>();
    private LongmanSynBean longmanSynBean = new LongmanSynBean();
    private LangWenHintBean mLangWenHintBean = new LangWenHintBean();
    /**
     * mGramBoxBean and mLangWenColloExaBeans stay null until set, so callers must check them
     * before use.
     */
    private GramBoxBean mGramBoxBean;
    private ArrayList<LangWenColloExaBean> mLangWenColloExaBeans;
    /**
     * The spoken-section flag defaults to false and is changed only through setSpokenSectSense.
     */
    private boolean isSpokenSectSense = false;
    /**
     * Each sub-sense is itself a LangWenShiyiBean and can carry its own children.
     */
    private ArrayList<LangWenShiyiBean> subShiyiBean = new ArrayList<>();

    public boolean isSpokenSectSense() {
        return isSpokenSectSense;
    }

    public void setSpokenSectSense(boolean spokenSectSense) {
        isSpokenSectSense = spokenSectSense;
    }

    public ArrayList<LangWenColloExaBean> getLangWenColloExaBeans() {
        return mLangWenColloExaBeans;
    }

    public void setLangWenColloExaBeans(
            ArrayList<LangWenColloExaBean> langWenColloExaBeans) {
        this.mLangWenColloExaBeans = langWenColloExaBeans;
    }

    public GramBoxBean getGramBoxBean() {
        return mGramBoxBean;
    }

    public void setGramBoxBean(GramBoxBean gramBoxBean) {
        this.mGramBoxBean = gramBoxBean;
    }

    public LangWenHintBean getLangWenHintBean() {
        return mLangWenHintBean;
    }

    public void setLangWenHintBean(LangWenHintBean langWenHintBean) {
        this.mLangWenHintBean = langWenHintBean;
    }

    public LongmanSynBean getLongmanSynBean() {
        return longmanSynBean;
    }

    public void setLongmanSynBean(LongmanSynBean longmanSynBean) {
        this.longmanSynBean = longmanSynBean;
    }

    public String getFatherTitle() {
        return fatherTitle;
    }

    public void setFatherTitle(String fatherTitle) {
        this.fatherTitle = fatherTitle;
    }

    public ArrayList<LangWenExampleBean> getLangWenExampleBeans() {
        return mLangWenExampleBeans;
    }

    public void setLangWenExampleBeans(
            ArrayList<LangWenExampleBean> langWenExampleBeans) {
        this.mLangWenExampleBeans = langWenExampleBeans;
    }

    @Override
    public int getType() {
        return 3;
    }

    public ArrayList<LangWenExampleBean> getSubLangWenExampleBeans() {
        return subLangWenExampleBeans;
    }

    public void setSubLangWenExampleBeans(ArrayList<LangWenExampleBean> subLangWenExampleBeans) {
        this.subLangWenExampleBeans = subLangWenExampleBeans;
    }
    public ArrayList<LangWenShiyiBean> getSubShiyiBean() {
        return subShiyiBean;
    }
    public void setSubShiyiBean(ArrayList<LangWenShiyiBean> subShiyiBean) {
        this.subShiyiBean = subShiyiBean;
    }
}
