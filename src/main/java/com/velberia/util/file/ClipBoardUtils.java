package com.velberia.util.file;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Clipboard helpers.
 */
public class ClipBoardUtils {

    /**
     * Puts text on the clipboard under label.
     */
    public static void copyText2ClipBoard(Context context, String label, String text) {
        // A null context or a missing clipboard service makes the call do nothing instead of
        // throwing.
        if (context == null) {
            return;
        }
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }
}
