/*
 * Media play click callback that carries a site URL, an int result, the clicked view and the word
 * as a plain Object.
 */
package com.velberia.reciteword.interfaces;

import android.view.View;

public interface OnMediaPlayClickCallback {

    void meidaClick(String siteUrl, int result, View view, Object word);
}
