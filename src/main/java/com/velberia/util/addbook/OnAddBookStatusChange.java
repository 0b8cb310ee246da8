/*
 * Callback that AddBookManage calls on each registered listener after adding a word.
 */
package com.velberia.util.addbook;

public interface OnAddBookStatusChange {

    public void onAddBookStatusChange();
}
