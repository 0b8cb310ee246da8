package com.velberia.listening.model;

import android.net.Uri;

/**
 * A textbook that can be picked for textbook listening: its name, cover, source and counts.
 */
public class TextbookSelectionData implements ITextbookSelectionItemData {
    private int bookId;
    private String bookName;
    private int catId;
    private int joinCount;
    private int mediaCount;
    private String cover;
    private String source;
    private String countDetail;

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public void setMediaCount(int mediaCount) {
        this.mediaCount = mediaCount;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setCountDetail(String countDetail) {
        this.countDetail = countDetail;
    }

    @Override
    public String fromSource() {
        return source;
    }

    @Override
    public Uri getTextbookIconUri() {
        // A missing cover gives Uri.EMPTY instead of parsing null, so callers always get a Uri.
        return cover == null ? Uri.EMPTY : Uri.parse(cover);
    }

    @Override
    public CharSequence getTextbookTitle() {
        return bookName;
    }

    @Override
    public CharSequence getTextbookDesc() {
        // countDetail is used as the description text, as set.
        return countDetail;
    }

    @Override
    public int textbookId() {
        return bookId;
    }
}
