package com.velberia.reciteword.model;

/**
 * A question type the user can switch on for reciting: its type id and the title shown.
 */
public class ReciteSubjectType {
    /**
     * The type id stays 0 and the title null until set.
     */
    private int type;
    private String title;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
