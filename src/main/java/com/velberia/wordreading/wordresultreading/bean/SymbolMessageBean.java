/*
 * Entry of view type 4, appended when a symbol is clicked, holding that symbol and its top
 * message.
 */
package com.velberia.wordreading.wordresultreading.bean;

public class SymbolMessageBean extends BaseBean{

    public static final int TYPE_SYMBOL_MESSAGE = 4;

    /**
     * 此次点击的音标
     */
    public String symbol;
    /**
     * 此次点击出的message文本
     */
    public String message;

    @Override
    public int getType() {
        return TYPE_SYMBOL_MESSAGE;
    }
}
