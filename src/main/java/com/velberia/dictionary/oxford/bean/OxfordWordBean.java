/*
 * A whole word entry: its header plus the list of its parts.
 */
package com.velberia.dictionary.oxford.bean;

import java.util.ArrayList;

public class OxfordWordBean {
    public OxfordHeadBean headBean;
    public ArrayList<OxfordPartBean> partBeans;
}
