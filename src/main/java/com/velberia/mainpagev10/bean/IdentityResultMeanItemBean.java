/*
 * One meaning row: text, shown count, bar maximum and part text.
 */
package com.velberia.mainpagev10.bean;

import java.io.Serializable;

public class IdentityResultMeanItemBean implements Serializable {
    public String mean;
    public int displayNum;
    public int totalNum;
    public String part;


}
