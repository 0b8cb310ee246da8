/*
 * Result-screen callback that extends the recite clicks with an Ebbinghaus action receiving an
 * array of words.
 */
package com.velberia.reciteword.interfaces;

public interface IRandomTestResultCallback extends IReciteClickCallback {

    void onEbbinghausClick(String[] words);
}
