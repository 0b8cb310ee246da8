package com.velberia.imageloader;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Downloaded images on disk, one file per URL named by the URL's hash, in the configured folder
 * (or the app's cache folder). {@link #trim()} deletes the oldest files beyond the size limit.
 */
public class FileCache {

    private final File cacheDir;
    private final long maxBytes;

    FileCache(Context context, String path, int limitMb) {
        // An empty or null path uses "images" in the app's cache folder.
        File dir = TextUtils.isEmpty(path) ? new File(context.getCacheDir(), "images") : new File(path);
        // Falls back to that folder when the configured one cannot be made.
        if (!dir.exists() && !dir.mkdirs()) {
            dir = new File(context.getCacheDir(), "images");
            dir.mkdirs();
        }
        cacheDir = dir;
        // At least 1 MB, so 0 or a negative limit becomes 1,048,576 bytes. 40 gives 41,943,040.
        maxBytes = Math.max(1, limitMb) * 1024L * 1024L;
    }

    public File getFile(String url) {
        // A null URL maps to the same file as "".
        return new File(cacheDir, DiskLruCache.hashKeyForDisk(url == null ? "" : url));
    }

    public void clear() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    void trim() {
        // Lists every file, including ".tmp" files of downloads in progress, for both the total
        // and the deletion.
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        if (total <= maxBytes) {
            return;
        }
        // Nothing here updates the time on a read, so the order follows when each file was
        // written.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File file : files) {
            if (total <= maxBytes) {
                break;
            }
            total -= file.length();
            file.delete();
        }
    }
}
