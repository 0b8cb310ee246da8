/*
 * Serializable first-level tab with an id and a label that owns its second-level tabs; the list
 * starts empty, so callers can add to it without a null check.
 */
package com.velberia.glossary.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AuthorityTabsBean implements Serializable {
    private static final long serialVersionUID = 445513321L;
    public int id;
    public String tabName;

    public ArrayList<AuthoritySecondTabBean> mAuthoritySecondTabBeans = new ArrayList<>();
}
