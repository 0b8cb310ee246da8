/*
 * Supplies the icon, title, description, id and source for one textbook selection entry.
 */
package com.velberia.listening.model;

import android.net.Uri;

public interface ITextbookSelectionItemData {
    String fromSource();
    Uri getTextbookIconUri();
    CharSequence getTextbookTitle();
    CharSequence getTextbookDesc();
    int textbookId();
}
