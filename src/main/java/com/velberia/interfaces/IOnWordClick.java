/*
 * Callback that receives a clicked word as a string.
 */
package com.velberia.interfaces;

public interface IOnWordClick {
    void onWordClick(String word);
}
