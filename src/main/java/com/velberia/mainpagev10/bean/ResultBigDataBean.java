/*
 * Result block with a title, rows of text each paired with an integer style code, a source string,
 * and an observable expand flag that starts false.
 */
package com.velberia.mainpagev10.bean;

import android.util.Pair;

import androidx.databinding.ObservableBoolean;

import java.util.List;

public class ResultBigDataBean extends MainContentBaseBean {
    public String title;
    public List<List<Pair<String, Integer>>> list;
    public String from;
    public ObservableBoolean isExpand = new ObservableBoolean(false);

    /**
     * Style codes for the Integer half of each pair in list.
     */
    public static final int STYLE_BOLD = 1;
    public static final int STYLE_NORMAL = 2;
    public static final int STYLE_BLUE = 3;
    public static final int STYLE_STAR = 4;//星星

    /**
     * Returns false whatever the value of isExpand.
     */
    public boolean isNeedExpand() {
        return false;
    }
}
