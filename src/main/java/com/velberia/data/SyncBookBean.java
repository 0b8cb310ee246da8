package com.velberia.data;

import java.io.Serializable;

public class SyncBookBean implements Serializable {

    private int bookId;
    private String bookName;
    /**
     * bookTime is a long. This class does not fix its unit.
     */
    private long bookTime;
    private String bookType;
    /**
     * syncFinish is a separate flag. Nothing here ties it to syncWordCount reaching wordCount.
     */
    private boolean syncFinish;
    private int syncWordCount;
    private int wordCount;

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

    public long getBookTime() {
        return bookTime;
    }

    public void setBookTime(long bookTime) {
        this.bookTime = bookTime;
    }

    public String getBookType() {
        return bookType;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public boolean isSyncFinish() {
        return syncFinish;
    }

    public void setSyncFinish(boolean syncFinish) {
        this.syncFinish = syncFinish;
    }

    /**
     * Neither count setter checks the other, so syncWordCount may exceed wordCount.
     */
    public int getSyncWordCount() {
        return syncWordCount;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public void setSyncWordCount(int syncWordCount) {
        this.syncWordCount = syncWordCount;
    }
}
