/*
 * Serializable holder for one second-level tab: an id, a label, style integers that all start at
 * -1, their click-state variants and a clicked flag, all kept in public fields that callers read
 * and write directly.
 */
package com.velberia.glossary.bean;

import java.io.Serializable;

public class AuthoritySecondTabBean implements Serializable {
    private static final long serialVersionUID = 44541321L;
    public int id;
    public String tabName;
    public int textColor = -1;
    public int backColor = -1;
    public int textSize = -1;
    public int strokeColor = -1;
    public int solidColor = -1;

    public int clickTextColor = -1;

    public int clickStrokeColor = -1;
    public int clickSolidColor = -1;

    public boolean isClicked = false;

}
