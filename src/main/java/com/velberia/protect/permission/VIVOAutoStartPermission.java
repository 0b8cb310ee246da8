package com.velberia.protect.permission;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

public class VIVOAutoStartPermission {
    private static final String CONTENT_URI_FOREGROUND = "content://com.iqoo.secure.provider.secureprovider/forgroundappselected";
    private static final String CONTENT_URI = "content://com.iqoo.secure.provider.secureprovider/forbidbgstartappslist";

    public static boolean getAutoRunStatus(Context context) {
        boolean isforbid = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            isforbid = getAutoRunStatusHigh(context);
        } else {
            isforbid = getAutoRunStatusLow(context);
        }
        return isforbid;
    }

    private static boolean getAutoRunStatusLow(Context context) {
        try {
            Uri uri = Uri.parse(CONTENT_URI);
            ContentResolver resolver = context.getContentResolver();
            resolver.delete(uri, "pkgname=?", new String[]{context.getPackageName()});
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                uri = Uri.parse(CONTENT_URI_FOREGROUND);
                ContentValues contentValues = new ContentValues();
                contentValues.put("hasselected", 1);
                resolver.update(uri, contentValues, "_id=?", new String[]{"1"});
            }
            return true;
        } catch (Exception e) {
            return true;
        }
    }

    private static boolean getAutoRunStatusHigh(Context context) {
        boolean isforbid = false;
        try {
            Uri uri = Uri.parse(CONTENT_URI);
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(uri, null, "pkgname=?", new String[]{context.getPackageName()}, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    isforbid = true;
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return isforbid;
    }

}
