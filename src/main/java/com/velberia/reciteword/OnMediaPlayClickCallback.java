/*
 * Callback for a pronunciation click, carrying the audio path, play tag, view and item tag.
 */
package com.velberia.reciteword;

import android.view.View;

public interface OnMediaPlayClickCallback {
    void meidaClick(String filePath, int playTag, View view, Object tag);
}
