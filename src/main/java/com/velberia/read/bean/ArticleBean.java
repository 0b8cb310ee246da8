package com.velberia.read.bean;

/**
 * An article of the reading list.
 */
public class ArticleBean {
    /**
     * Unset fields keep Java defaults: 0 for numbers, false for state, null for strings. There is
     * no equals or hashCode, so two beans with the same id are still different objects.
     */
    private int id;
    private String title;
    private String description;
    private String image;
    private String tagName;
    private String subTagName;
    private int wordNum;
    private int finishStatus;
    private boolean state;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getSubTagName() {
        return subTagName;
    }

    public void setSubTagName(String subTagName) {
        this.subTagName = subTagName;
    }

    public int getWordNum() {
        return wordNum;
    }

    public void setWordNum(int wordNum) {
        this.wordNum = wordNum;
    }

    public int getFinishStatus() {
        return finishStatus;
    }

    public void setFinishStatus(int finishStatus) {
        this.finishStatus = finishStatus;
    }

    /**
     * With the "is" prefix, bean-style tools see this as a boolean property named state.
     */
    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
