/*
 * Holds the ordered blocks that make up one part of an entry.
 */
package com.velberia.dictionary.oxford.bean;

import java.util.ArrayList;

public class OxfordPartBean {
    public ArrayList<OxfordBlockBean> blockBeanList;
}
