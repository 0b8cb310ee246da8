/*
 * Lets an item report its word-table id for highlighting.
 */
package com.velberia.interfaces;

public interface IWordHighlightSupport {

    /**
     * 获取单词在单词表中的id,没有请返回0
     */
    int getKey();
}
