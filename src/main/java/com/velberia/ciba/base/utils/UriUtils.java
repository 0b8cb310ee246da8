package com.velberia.ciba.base.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UriUtils {

    /**
     * Turns a picked uri into a file. A file uri gives its own file; a content uri is copied into
     * the app's cache under its display name. Returns null when the content cannot be read. Does
     * disk io, so call it off the main thread for large files.
     */
    public static File uri2File(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        // A file uri names its file directly, so nothing is copied. A file uri without a path
        // gives null.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath() == null ? null : new File(uri.getPath());
        }
        String name = queryDisplayName(uri, context);
        if (TextUtils.isEmpty(name)) {
            // No display name from the provider or the uri, so the current time in milliseconds
            // becomes the file name.
            name = String.valueOf(System.currentTimeMillis());
        }
        File dir = new File(context.getCacheDir(), "uri_files");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // getName keeps only the last path element, so a display name holding slashes still lands
        // inside uri_files.
        File file = new File(dir, new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // The provider can return no stream, and then there is nothing to copy.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            // The partly written copy is removed, so no later call finds a truncated file.
            file.delete();
            return null;
        }
        return file;
    }

    private static String queryDisplayName(Uri uri, Context context) {
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Used when the query fails or finds no row. It can itself be null.
        return uri.getLastPathSegment();
    }
}
