/*
 * Holds one box row built by GramBoxBean: a heading, which may be null or styled, and the compare
 * words listed under it.
 */
package com.velberia.longman.grambox;

import java.util.List;

public class GramBoxOneItem {
    private CharSequence heading;
    private List<GramCompareWord> list;

    public GramBoxOneItem(CharSequence heading, List<GramCompareWord> list) {
        this.heading = heading;
        this.list = list;
    }

    public CharSequence getHeading() {
        return heading;
    }

    public List<GramCompareWord> getList() {
        return list;
    }
}
