package com.velberia.reciteword.model;

import java.util.List;

/**
 * A local recite book with its words and owner, written as JSON for uploading.
 */
public class LocalReciteBookData {
    /**
     * Nothing in this class reads these fields back. They are only used when the object is written
     * as JSON.
     */
    private ReciteWordBookModel bookInfo;
    private List<ReciteWordModel> words;
    private String uid;
    private String userName;

    public void setBookInfo(ReciteWordBookModel bookInfo) {
        this.bookInfo = bookInfo;
    }

    public void setWords(List<ReciteWordModel> words) {
        this.words = words;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
