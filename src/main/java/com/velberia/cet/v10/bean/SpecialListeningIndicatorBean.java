/*
 * Indicator row data: a list of string pairs and the selected index, which starts at 0.
 */
package com.velberia.cet.v10.bean;

import android.util.Pair;

import com.velberia.mainpagev10.bean.MainContentBaseBean;

import java.util.List;

public class SpecialListeningIndicatorBean extends MainContentBaseBean {
    public List<Pair<String, String>> ind;
    public int selected = 0;
}
