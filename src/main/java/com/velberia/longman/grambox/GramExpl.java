/*
 * One explanation block: the inner items in source child order, plus an optional cleaned
 * bad-example string that is null when the entry had no non-empty BADEXA.
 */
package com.velberia.longman.grambox;

import java.util.List;

/**
 * EXPL: 里面的JsonObject
 */
public class GramExpl {
    private List<GramExplInnerItem> explInnerItems;
    private String badexa;

    public GramExpl(List<GramExplInnerItem> explInnerItems, String badexa) {
        this.explInnerItems = explInnerItems;
        this.badexa = badexa;
    }

    public List<GramExplInnerItem> getExplInnerItems() {
        return explInnerItems;
    }

    public String getBadexa() {
        return badexa;
    }
}
