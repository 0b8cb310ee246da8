/*
 * One explanation line: cleaned description text, possibly with a nobox GRAMMAR tag in front, and
 * its examples, which are null when the child had none.
 */
package com.velberia.longman.grambox;

import java.util.List;

public class GramExplInnerItem {
    private String description;//children里child的text内容
    private List<GramExample> exampleList;

    public GramExplInnerItem(String description, List<GramExample> exampleList) {
        this.description = description;
        this.exampleList = exampleList;
    }

    public List<GramExample> getExampleList() {
        return exampleList;
    }

    public String getDescription() {
        return description;
    }
}
