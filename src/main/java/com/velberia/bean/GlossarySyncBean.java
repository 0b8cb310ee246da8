/*
 * Data for one glossary book to sync: name, id, download URL, count, word list, image and type
 * flags. Strings default to empty and the word list to null.
 */
package com.velberia.bean;

import java.util.ArrayList;

public class GlossarySyncBean {
    public String bookName = "";
    public int bookId = 0;
    public String downUrl = "";
    public int count =0;
    public ArrayList<NewwordBean> words;
    public String imgUrl = "";
    public boolean isSystem = false;
    public int newType = 0;
}
