package com.velberia.imageloader;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Size-bounded cache of small files (the app keeps typed drafts and server texts in it). Each
 * entry is a key of [a-z0-9] (see {@link #hashKeyForDisk(String)}) with a fixed number of
 * values, one file each. Values are written through an {@link Editor} to temporary files and
 * only replace the entry on {@link Editor#commit()}; the least recently used entries are deleted
 * when the cache grows past its size.
 */
public final class DiskLruCache {

    private static final String TEXT_CACHE_DIR = "text";
    /**
     * 10 MB, that is 10,485,760 bytes.
     */
    private static final long TEXT_CACHE_SIZE = 10L * 1024 * 1024;
    private static final String TMP_SUFFIX = ".tmp";

    private final File directory;
    private final int valueCount;
    private final long maxSize;

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int valueCount, long maxSize) throws IOException {
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        // Nothing is read at open. Entries exist only as files, and their sizes are summed when
        // flush runs.
        return new DiskLruCache(directory, valueCount, maxSize);
    }

    /** The app's cache of texts, one value per entry, or null when it cannot be opened. */
    public static DiskLruCache getTextCache(Context context) {
        try {
            return open(new File(context.getCacheDir(), TEXT_CACHE_DIR), 1, TEXT_CACHE_SIZE);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The text stored for the URL, or null when there is none. */
    public static String getCachedTextData(DiskLruCache cache, String url) {
        if (cache == null || url == null) {
            return null;
        }
        // Reads value 0 only, as the text cache has one value per entry.
        File file = cache.valueFile(hashKeyForDisk(url), 0);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Touching the file makes a read count as use, so flush deletes it later.
            file.setLastModified(System.currentTimeMillis());
            // Decoded as UTF-8, so writers must store UTF-8.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** MD5 of the key in hex, usable as a file name; the hash code when MD5 is missing. */
    public static String hashKeyForDisk(String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes("UTF-8") declares UnsupportedEncodingException, an IOException, which is
            // why IOException is caught.
            byte[] bytes = digest.digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                String hex = Integer.toHexString(0xFF & b);
                // Pads single digits (0x0a gives "0a"), so the result is always 32 characters.
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            // A decimal number, which may begin with a minus sign.
            return String.valueOf(key.hashCode());
        }
    }

    private File valueFile(String key, int index) {
        // For example, key "ab12" and index 0 give the file "ab12.0".
        return new File(directory, key + "." + index);
    }

    public synchronized Editor edit(String key) {
        // Editors of the same key write the same temporary files.
        return new Editor(key);
    }

    /** Removes the entry of key; true if there was one. */
    public synchronized boolean remove(String key) {
        boolean removed = false;
        for (int i = 0; i < valueCount; i++) {
            // |= makes every value file get a delete attempt. The result is true if any of them
            // existed.
            removed |= valueFile(key, i).delete();
        }
        return removed;
    }

    /** Deletes the least recently used entries until the cache fits its size. */
    public synchronized void flush() {
        // Temporary files are skipped, so pending edits neither count toward the size nor get
        // deleted.
        File[] files = directory.listFiles((dir, name) -> !name.endsWith(TMP_SUFFIX));
        // listFiles gives null when the folder is missing or cannot be read.
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        if (total <= maxSize) {
            return;
        }
        // Oldest modification time first. Commits and reads both set that time.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File file : files) {
            if (total <= maxSize) {
                break;
            }
            // Deletion goes file by file, so with several values per entry only part of an entry
            // may go. Example: with a 10 MB limit and 12 MB stored, the oldest files go until 10
            // MB or less is left.
            total -= file.length();
            file.delete();
        }
    }

    /** Writes the values of one entry; nothing is visible until commit. */
    public final class Editor {
        private final String key;

        private Editor(String key) {
            this.key = key;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            if (index < 0 || index >= valueCount) {
                throw new IllegalArgumentException("index " + index);
            }
            // Writes to the temporary file, so the stored value stays unchanged until commit.
            return new FileOutputStream(tmpFile(index));
        }

        private File tmpFile(int index) {
            return new File(directory, key + "." + index + TMP_SUFFIX);
        }

        /**
         * Commit does not call flush; the size limit only applies when flush is called.
         */
        public void commit() throws IOException {
            synchronized (DiskLruCache.this) {
                for (int i = 0; i < valueCount; i++) {
                    File tmp = tmpFile(i);
                    // A value with no temporary file keeps its old file.
                    if (tmp.exists()) {
                        File target = valueFile(key, i);
                        // File.renameTo does not promise to replace an existing file, so the old
                        // value is removed first.
                        target.delete();
                        if (!tmp.renameTo(target)) {
                            // Values renamed before the failure stay committed.
                            throw new IOException("cannot commit " + target);
                        }
                        // A commit counts as the most recent use.
                        target.setLastModified(System.currentTimeMillis());
                    }
                }
            }
        }

        public void abort() throws IOException {
            for (int i = 0; i < valueCount; i++) {
                // Only pending temporary files are removed; committed values stay.
                tmpFile(i).delete();
            }
        }
    }
}
