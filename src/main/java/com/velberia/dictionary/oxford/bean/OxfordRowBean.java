/*
 * One display row built by the blocks, holding text, name, tips, two indent levels and flags for
 * dividers, notices, hiding and expansion. Scalar fields start empty, zero or false, and tipBeans
 * starts null.
 */
package com.velberia.dictionary.oxford.bean;

import com.velberia.bean.OxfordTipBean;

import java.util.ArrayList;

public class OxfordRowBean {
    public boolean isLastSentenceSmall = false;
    public int syn = 0;
    public String bigDivider = "";
    public boolean isSmallDivider = false;
    public boolean isBlackTitle = false;
    public boolean isNotice = false;
    public boolean isNeedHide = false;
    public boolean windows = false;
    public boolean isExpand = false;
    public int indent1 = 0;
    public int indent2 = 0;
    public String content = "";
    public String content2 = "";
    public String name = "";
    public ArrayList<OxfordTipBean> tipBeans;
}
