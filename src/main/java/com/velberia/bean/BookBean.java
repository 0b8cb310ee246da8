package com.velberia.bean;

import java.io.Serializable;

/**
 * A word book: its id, name and word counts, plus list state (checked, type) used by the book
 * lists.
 */
public class BookBean implements Serializable {

    /**
     * Public list state kept beside the book data; it is serialized along with it.
     */
    public boolean isCheck;
    public boolean defaultChecked;
    public int type;

    /**
     * With no serialVersionUID, adding or removing a field changes the serialized form, and stored
     * instances then fail to read back.
     */
    private int bookId;
    private String bookName;
    private int bookNewwordCount;
    private int newwordCount;
    private int netWordCount;
    private int pageId;
    private int classId;
    private int colorPosition;
    private int newType;
    private int reciteTotalNumber;
    private boolean isSystem;
    private boolean isNew;
    private boolean delete;
    private boolean recommend;
    private String imageUrl;
    private String downUrl;
    private String lastWord;
    private String recommendReason;
    private long lastReview;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getBookNewwordCount() {
        return bookNewwordCount;
    }

    public void setBookNewwordCount(int bookNewwordCount) {
        this.bookNewwordCount = bookNewwordCount;
    }

    public int getNewwordCount() {
        return newwordCount;
    }

    public void setNewwordCount(int newwordCount) {
        this.newwordCount = newwordCount;
    }

    public int getNetWordCount() {
        return netWordCount;
    }

    public void setNetWordCount(int netWordCount) {
        this.netWordCount = netWordCount;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getColorPosition() {
        return colorPosition;
    }

    public void setColorPosition(int colorPosition) {
        this.colorPosition = colorPosition;
    }

    public int getNewType() {
        return newType;
    }

    public void setNewType(int newType) {
        this.newType = newType;
    }

    public int getReciteTotalNumber() {
        return reciteTotalNumber;
    }

    public void setReciteTotalNumber(int reciteTotalNumber) {
        this.reciteTotalNumber = reciteTotalNumber;
    }

    public boolean isSystem() {
        return isSystem;
    }

    /**
     * Two overloads: this one takes the boolean as is, and the int one compares with 1.
     */
    public void setIsSystem(boolean isSystem) {
        this.isSystem = isSystem;
    }

    /**
     * The database column holds 1 for a system book.
     */
    public void setIsSystem(int isSystem) {
        // Any value other than 1, including 0 and negatives, gives false.
        this.isSystem = isSystem == 1;
    }

    public boolean isNew() {
        return isNew;
    }

    /**
     * The getter is isNew and the setter setNew, so bean tools see a property named new.
     */
    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getLastWord() {
        return lastWord;
    }

    public void setLastWord(String lastWord) {
        this.lastWord = lastWord;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }

    public long getLastReview() {
        return lastReview;
    }

    public void setLastReview(long lastReview) {
        this.lastReview = lastReview;
    }
}
