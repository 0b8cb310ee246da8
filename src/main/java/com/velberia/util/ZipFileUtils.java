package com.velberia.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads entries of a zip file without unpacking it.
 */
public class ZipFileUtils {

    /**
     * The entries of the zip at path, sorted by name (name to name). type "all" lists every
     * entry; any other value lists the entries whose name ends with it. An unreadable file gives
     * an empty map.
     */
    public static TreeMap<String, String> getFileListFromZipFile(String path, String type) {
        TreeMap<String, String> result = new TreeMap<>();
        try (ZipFile zipFile = new ZipFile(path)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Directory entries are skipped, so even "all" lists only files.
                if (entry.isDirectory()) {
                    continue;
                }
                String name = entry.getName();
                // A null type makes endsWith throw a NullPointerException, which the IOException
                // catch does not take.
                if ("all".equals(type) || name.endsWith(type)) {
                    // Name is both key and value; the TreeMap keeps names sorted and a repeated
                    // name is stored once.
                    result.put(name, name);
                }
            }
        } catch (IOException e) {
            // A zip that cannot be opened returns the empty map, not null.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The text (UTF-8) of the entry name in the zip at path, or null when it cannot be read.
     */
    public static String readStringFromZipFile(String path, String name) {
        try (ZipFile zipFile = new ZipFile(path)) {
            ZipEntry entry = zipFile.getEntry(name);
            // A missing entry gives null, the same result as a failed read.
            if (entry == null) {
                return null;
            }
            try (InputStream in = zipFile.getInputStream(entry)) {
                // All bytes are collected before decoding, so a multi-byte UTF-8 character split
                // across two reads still decodes whole.
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                return out.toString("UTF-8");
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
