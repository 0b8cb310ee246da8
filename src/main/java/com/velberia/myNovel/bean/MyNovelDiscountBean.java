package com.velberia.myNovel.bean;

/**
 * A discount offered for a trial book: the book id and the page that sells it.
 */
public class MyNovelDiscountBean {
    /**
     * Public fields with no accessors; unset values are 0 and null.
     */
    public int bookId;
    public String url;
}
