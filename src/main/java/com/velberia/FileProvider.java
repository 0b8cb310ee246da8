package com.velberia;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.mobpack.internal.f;
import com.mobpack.internal.g;
import com.mobpack.internal.i;
import com.mobpack.internal.n;
import com.mobpack.internal.p;

/**
 * 将原插件的FileProvider代理类化
 */
public class FileProvider extends ContentProvider {
    private static final String TAG = "FileProvider";
    private static ProviderInfo mInfo;
    private Object mObj;

    private static final String FileProviderCla = "";

    @Override
    public boolean onCreate() {
        init();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (mObj != null) {
            return (Cursor) n.a(
                    p.b(FileProviderCla),
                    mObj,
                    i.V,
                    "query",
                    new Class[]{Uri.class, String[].class, String.class, String[].class, String.class},
                    new Object[]{uri, new Object[]{projection}, selection, new Object[]{selectionArgs}, sortOrder});
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        if (mObj != null) {
            return (String) n.a(
                    p.b(FileProviderCla),
                    mObj,
                    i.V,
                    "getType",
                    new Class[]{Uri.class},
                    new Object[]{uri}
            );
        }
        return null;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        mInfo = info;
        if (mInfo != null) {
            if (mInfo.exported) {
                f.c(TAG, "Provider must not be exported");
            }

            if (!mInfo.grantUriPermissions) {
                f.c(TAG, "Provider must grant uri permissions");
            }
        }
        if (mObj != null) {
            n.a(
                    p.b(FileProviderCla),
                    mObj,
                    i.V,
                    "attachInfo",
                    new Class[]{Context.class, ProviderInfo.class},
                    new Object[]{context, info});
        }

    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (mObj != null) {
            n.a(
                    p.b(FileProviderCla),
                    mObj,
                    i.V,
                    "insert",
                    new Class[]{Uri.class, ContentValues.class},
                    new Object[]{uri, values});
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (mObj != null) {
            return (int) n.a(
                    p.b(FileProviderCla),
                    mObj, i.V,
                    "delete",
                    new Class[]{Uri.class, String.class, String[].class},
                    new Object[]{uri, selection, new Object[]{selectionArgs}});
        }
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (mObj != null) {
            return (int) n.a(
                    p.b(FileProviderCla),
                    mObj,
                    i.V,
                    "update",
                    new Class[]{Uri.class, ContentValues.class, String.class, String[].class},
                    new Object[]{uri, values, selection, selectionArgs});
        }
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        getInstance();
        if (mObj != null) {
            return (ParcelFileDescriptor) n.a(
                    p.b(FileProviderCla),
                    mObj,
                    i.V,
                    "openFile",
                    new Class[]{Uri.class, String.class}, new Object[]{uri, mode});
        }
        return null;
    }

    public static ProviderInfo getProviderInfo() {
        return mInfo;
    }

    private void init() {
        if (i.V == null) {
            try {
                new i(getContext(), new OnDexLoadedListenerImp());

            } catch (Exception e) {
                f.b(TAG, Log.getStackTraceString(e));
            }
        } else {
            invokeOnCreate();
        }
    }

    private void invokeOnCreate() {
        try {
            getInstance();
        } catch (Exception e) {
            f.b(TAG, Log.getStackTraceString(e));
        }
    }

    private void getInstance() {
        if (mObj == null) {
            mObj = n.a(
                    p.b(FileProviderCla),
                    i.V,
                    new Class[]{},
                    new Object[]{});
        }
        if (mObj != null && mInfo != null) {
            n.a(
                    p.b(FileProviderCla),
                    mObj,
                    i.V,
                    "attachInfo",
                    new Class[]{Context.class, ProviderInfo.class},
                    new Object[]{getContext(), mInfo});
        }
    }

    class OnDexLoadedListenerImp implements g {
        OnDexLoadedListenerImp() {
        }

        @Override
        public void success() {
            try {
                FileProvider.this.invokeOnCreate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void failed() {
        }
    }
}
