package com.velberia.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.velberia.ciba.base.utils.BaseUtils;

/**
 * The app's version, the system API level, and a file path for a picked media URI.
 */
public class AppVersionInfo {

    public static String getCurrentapiVersion() {
        // The API level as text, e.g. "29".
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getVersionName(Context context) {
        return BaseUtils.getVersionName(context);
    }

    public static Bitmap getRoundImage(Bitmap bitmap, int radius) {
        return T.getRoundImage(bitmap, radius);
    }

    /**
     * The file path behind a content or file URI, or null when there is none.
     */
    public static String getPathForUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file URI already holds the path, so no content query is made.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            // Only the first row is read; no row, or a provider without the DATA column, gives
            // null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            // Query failures are logged and give null instead of throwing.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
