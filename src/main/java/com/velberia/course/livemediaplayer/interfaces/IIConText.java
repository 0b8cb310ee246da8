/*
 * Pairs an int resource value with a text string for display.
 */
package com.velberia.course.livemediaplayer.interfaces;

public interface IIConText {
    int getRes();

    String getText();
}
