/*
 * Supplies an int value from getRes together with a text string.
 */
package com.velberia.livemediaplayer.interfaces;

public interface IIConText {
    int getRes();

    String getText();
}
