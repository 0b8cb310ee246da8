/*
 * A titled result block holding a list of string pairs.
 */
package com.velberia.mainpagev10.bean;

import android.util.Pair;

import java.util.List;

public class ResultTwoTextBean extends MainContentBaseBean{
    public String title;
    public List<Pair<String, String>> textList;
}
