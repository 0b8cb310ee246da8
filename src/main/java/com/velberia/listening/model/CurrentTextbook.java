/*
 * Holds the id and display name of the selected textbook.
 */
package com.velberia.listening.model;

public class CurrentTextbook {
    public int bookId;
    public String bookName;
}
