package com.velberia.humantranslate;

/**
 * Lets an order list hand the chosen order (by ask id) to the screen that takes it.
 */
public interface IQiangDan {
    /**
     * Receives the askId of the chosen order. What taking it involves is left to the implementer.
     */
    void quQiangdan(int askId);
}
