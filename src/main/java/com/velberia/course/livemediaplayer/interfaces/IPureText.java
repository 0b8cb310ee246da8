/*
 * Exposes a single text value with no other attributes.
 */
package com.velberia.course.livemediaplayer.interfaces;

public interface IPureText {
    String getText();
}
