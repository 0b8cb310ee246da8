/*
 * Holds one labelled pair of English and Chinese text, serializable.
 */
package com.velberia.write.bean;

import java.io.Serializable;

public class TodayLearnBean implements Serializable {
    public String label;
    public String contentEn;
    public String contentZh;
}
