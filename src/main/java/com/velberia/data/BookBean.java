package com.velberia.data;

/**
 * The data package's name for a word book.
 */
public class BookBean extends com.velberia.bean.BookBean {
}
