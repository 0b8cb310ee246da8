/*
 * A titled result block holding a list of word strings.
 */
package com.velberia.mainpagev10.bean;

import java.util.List;

public class ResultWordsBean extends MainContentBaseBean {
    public String title;
    public List<String> words;
}
