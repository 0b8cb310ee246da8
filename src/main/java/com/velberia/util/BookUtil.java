package com.velberia.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.velberia.ciba.base.ApplicationDelegate;

/**
 * Per-book state of downloaded e-books, kept in preferences: the MD5 of the local file, whether
 * the server has a newer file, and the outcome of the last download or delete.
 */
public class BookUtil {

    private static final String SP_NAME = "ebook_state";

    /**
     * The file is looked up on every call. apply() updates memory at once and writes to disk
     * later, so a read right after a set sees the new value.
     */
    private static SharedPreferences sp() {
        return ApplicationDelegate.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getLocalFileMd5(int bookId) {
        // Keys are a prefix plus the book id, e.g. "md5_12". A book with no stored MD5 gives the
        // empty string.
        return sp().getString("md5_" + bookId, "");
    }

    public static void saveLocalFileMd5(int bookId, String md5) {
        sp().edit().putString("md5_" + bookId, md5).apply();
    }

    public static boolean needUpdate(int bookId) {
        // False for a book that was never set.
        return sp().getBoolean("need_update_" + bookId, false);
    }

    public static void setNeedUpdate(int bookId, boolean needUpdate) {
        sp().edit().putBoolean("need_update_" + bookId, needUpdate).apply();
    }

    public static boolean isBookJustFinishDownload(int bookId) {
        return sp().getBoolean("just_finish_download_" + bookId, false);
    }

    public static void setBookJustFinishDownload(int bookId, boolean value) {
        sp().edit().putBoolean("just_finish_download_" + bookId, value).apply();
    }

    public static boolean isBookJustDeleteFail(int bookId) {
        return sp().getBoolean("just_delete_fail_" + bookId, false);
    }

    public static void setBookJustDeleteFail(int bookId, boolean value) {
        sp().edit().putBoolean("just_delete_fail_" + bookId, value).apply();
    }
}
