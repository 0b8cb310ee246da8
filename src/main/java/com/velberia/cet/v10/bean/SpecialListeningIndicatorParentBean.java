/*
 * Pairs an indicator row with per-indicator content, where each entry keys a list of content beans
 * by a string pair, alongside the currently selected index.
 */
package com.velberia.cet.v10.bean;

import android.util.Pair;

import com.velberia.mainpagev10.bean.MainContentBaseBean;

import java.util.List;

public class SpecialListeningIndicatorParentBean extends MainContentBaseBean {
    public SpecialListeningIndicatorBean indicatorBean;
    public List<Pair<Pair<String, String>, List<MainContentBaseBean>>> indicatorData;
    public int selected;
}
