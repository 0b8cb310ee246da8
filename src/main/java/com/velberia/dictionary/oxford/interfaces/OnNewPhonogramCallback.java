/*
 * Single-method callback passing the boolean outcome of a phonetic-notation check.
 */
package com.velberia.dictionary.oxford.interfaces;

/** Description:音标判断是否是新式音标的时候的回调 */
public interface OnNewPhonogramCallback {
    void onNewPhonogram(boolean hasNew);
}
