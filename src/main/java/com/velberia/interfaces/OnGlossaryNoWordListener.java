/*
 * Single no-argument callback fired when no word is available.
 */
package com.velberia.interfaces;

public interface OnGlossaryNoWordListener {
    void onNoWord();
}
