package com.velberia.listening.model;

/**
 * A textbook that can be picked for textbook listening.
 */
public class TextbookSelectionData {
    private int bookId;
    private String bookName;
    private int catId;
    private String countDetail;
    private String cover;
    private int joinCount;
    private int mediaCount;
    private String source;

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public void setCountDetail(String countDetail) {
        this.countDetail = countDetail;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public void setMediaCount(int mediaCount) {
        this.mediaCount = mediaCount;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
