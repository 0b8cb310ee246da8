package com.velberia.fragment;

import com.velberia.Application.KApp;
import com.velberia.util.Utils;

/**
 * State shared by the main page cards: whether the "recent learning" card is switched off by the
 * user (kept in preferences) and whether a "my data" row heads the card list.
 */
public class MainContentFragmentB {

    private static final String KEY_BLOCK_RECENT_DATA = "main_content_block_recent_data";

    /**
     * Static, so the value lasts only while the process runs and is not stored in preferences.
     */
    public static boolean hasMyData = false;

    public static boolean isRecentDataBlocked() {
        // Stored as 1 when blocked and 0 otherwise. A missing key reads as not blocked.
        return Utils.getInteger(KApp.getApplication(), KEY_BLOCK_RECENT_DATA, 0) == 1;
    }

    public static void blockRecentData() {
        Utils.saveInteger(KApp.getApplication(), KEY_BLOCK_RECENT_DATA, 1);
    }

    public static void removeblockRecentData() {
        Utils.saveInteger(KApp.getApplication(), KEY_BLOCK_RECENT_DATA, 0);
    }
}
