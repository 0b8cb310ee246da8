package com.velberia.mvpfornewlearnword.bean;

/**
 * A row of the word plan lists: type 0 is a section title, type 1 a plan or book given as JSON in
 * Content (type 2 a divider in the recommend list).
 */
public class RecommendBean {
    private int type;
    /**
     * Public as well as behind the accessors; for type 1 rows it holds the plan or book JSON.
     */
    public String Content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
