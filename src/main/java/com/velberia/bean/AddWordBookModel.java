/*
 * Holds one word book's name, book and cover links, word list, type number and system flag, all
 * set once through final fields and read through getters. The list is kept as the reference passed
 * in.
 */
package com.velberia.bean;

import java.util.List;

public class AddWordBookModel {
    private final String bookName;
    private final String bookUrl;
    private final String coverUrl;
    private final List<String> wordList;
    private final boolean isSystem;

    private final int newType;
    /**
     * Delegates to the full constructor with isSystem set to true, so books built this way count
     * as system books.
     */
    public AddWordBookModel(String bookName, String bookUrl, String coverUrl, List<String> wordList, int newType){
        this(bookName, bookUrl, coverUrl, wordList, newType, true);
    }
    public AddWordBookModel(String bookName, String bookUrl, String coverUrl, List<String> wordList,int newType, boolean isSystem){
        this.bookName = bookName;
        this.bookUrl = bookUrl;
        this.coverUrl = coverUrl;
        this.wordList = wordList;
        this.newType = newType;
        this.isSystem = isSystem;
    }

    public List<String> getWordList(){
        return wordList;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookUrl() {
        return bookUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getNewType() {
        return newType;
    }

    public boolean isSystem() {
        return isSystem;
    }
}
