/*
 * Supplies a single text string through getText, with nothing else.
 */
package com.velberia.livemediaplayer.interfaces;

public interface IPureText {
    String getText();
}
