package com.velberia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velberia.ciba.base.utils.MD5Calculator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * Disk cache of downloaded text (under Const.NET_DIRECTORY, one file per key) and lookup of
 * cached media files, which are stored under their cache directory by the MD5 of their URL.
 */
public class NetCatch {

    private static final String SP_NAME = "net_catch";
    private static final String KEY_CACHED_URLS = "cached_urls";
    /**
     * Built eagerly. Until init runs, sp() is null, so cached-url changes stay in memory only.
     */
    private static final NetCatch INSTANCE = new NetCatch();

    private Context mContext;
    private final Set<String> mCachedUrls = new HashSet<>();

    public static NetCatch getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Uses the application context so the singleton holds no activity.
        mContext = context.getApplicationContext();
        refreshAudioCache();
    }

    // ---- text cache

    private static String read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            // Sized from the file length at open. Reading stops when the buffer is full or at end
            // of file, and only the bytes read are decoded.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int len;
            while (off < data.length && (len = in.read(data, off, data.length - off)) != -1) {
                off += len;
            }
            return new String(data, 0, off, "UTF-8");
        } finally {
            in.close();
        }
    }

    private static void write(File file, String content) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            // A null content writes an empty file.
            out.write(content == null ? new byte[0] : content.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    public static String getNetContent(String key) throws IOException {
        // Looks up the file named by the MD5 of key, while the NoMd5 reader and the save methods
        // use the name as given.
        return read(new File(Const.NET_DIRECTORY, MD5Calculator.calculateMD5(key)));
    }

    public static String getNetContentNoMd5(String fileName) throws IOException {
        return read(new File(Const.NET_DIRECTORY, fileName));
    }

    public static void saveStringNoClear(String content, String fileName) throws IOException {
        write(new File(Const.NET_DIRECTORY, fileName), content);
    }

    public static void saveJSONDataToFile(String content, String fileName) throws IOException {
        write(new File(Const.NET_DIRECTORY, fileName), content);
    }

    private static void deleteChildren(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children go first because a directory can only be deleted once it is empty. The
            // directory passed in is kept.
            if (file.isDirectory()) {
                deleteChildren(file);
            }
            file.delete();
        }
    }

    public static void clearPageCache() {
        deleteChildren(new File(Const.NET_DIRECTORY));
    }

    public static void clearNetCache(Context context) {
        clearPageCache();
        // Also empties the app's own cache directory; clearCache adds the voice directory on top
        // of this.
        deleteChildren(context.getCacheDir());
    }

    public static void clearCache(Context context) {
        clearNetCache(context);
        deleteChildren(new File(Const.VOICE_DIRECTORY));
    }

    public static void clearDailyCache(Context context) {
        deleteChildren(new File(Const.DAILY_CATCH));
    }

    public static void deleteVoiceCacheByWord(String word) {
        // Voice files are named by the MD5 of the word plus ".p".
        new File(Const.VOICE_DIRECTORY, MD5Calculator.calculateMD5(word) + ".p").delete();
    }

    // ---- media cache

    private SharedPreferences sp() {
        return mContext == null ? null : mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private void saveCachedUrls() {
        SharedPreferences sp = sp();
        if (sp != null) {
            // A copy is stored so that later changes to mCachedUrls never touch the set held by
            // SharedPreferences. apply writes asynchronously.
            sp.edit().putStringSet(KEY_CACHED_URLS, new HashSet<>(mCachedUrls)).apply();
        }
    }

    public synchronized void refreshAudioCache() {
        SharedPreferences sp = sp();
        mCachedUrls.clear();
        if (sp != null) {
            // addAll copies the entries, so the set returned by getStringSet is never modified.
            mCachedUrls.addAll(sp.getStringSet(KEY_CACHED_URLS, new HashSet<String>()));
        }
    }

    public synchronized void setUrlCached(String url) {
        mCachedUrls.add(url);
        saveCachedUrls();
    }

    public synchronized void setUrlUnCached(String url) {
        mCachedUrls.remove(url);
        saveCachedUrls();
    }

    /**
     * The cached file for the url in dir: named by the MD5 of the url, with or without an
     * extension; "" when there is none.
     */
    public String getCachedFileName(String url, String dir) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(dir)) {
            return "";
        }
        String name = MD5Calculator.calculateMD5(url);
        File exact = new File(dir, name);
        // The bare-hash name is tried first. A zero-length file counts as not cached.
        if (exact.isFile() && exact.length() > 0) {
            return exact.getAbsolutePath();
        }
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                String fileName = file.getName();
                // The "." after the hash means only an extension may follow it. Files ending in
                // ".download" are never returned.
                if (fileName.startsWith(name + ".") && !fileName.endsWith(".download") && file.length() > 0) {
                    return file.getAbsolutePath();
                }
            }
        }
        return "";
    }

    public boolean isUrlCached(String url, String dir) {
        // This checks the disk only; mCachedUrls is not consulted.
        return !TextUtils.isEmpty(getCachedFileName(url, dir));
    }

    public void clearCourseCache(String url, String dir) {
        String path = getCachedFileName(url, dir);
        if (!TextUtils.isEmpty(path)) {
            new File(path).delete();
        }
        // The url is unmarked even when no file was found.
        setUrlUnCached(url);
    }

    public void clearErrCourseCache(String url, String dir) {
        clearCourseCache(url, dir);
    }

    /**
     * Synchronized together with set/unset so the in-memory set and the stored copy change
     * together.
     */
    public synchronized void clearAudioCache() {
        deleteChildren(new File(Const.MEDIA_CACHE_TINGLI_VOA));
        mCachedUrls.clear();
        saveCachedUrls();
    }
}
