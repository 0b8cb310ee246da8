package com.velberia.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/**
 * Reads streams and files as UTF-8 text and writes text or streams to files.
 */
public class StreamToolBox {

    /**
     * Reads to the end and decodes the bytes as UTF-8. in is closed in every case, also when
     * reading throws.
     */
    public static String loadStringFromStream(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * in must hold gzip data; the decompressed text is decoded as UTF-8 and the stream is closed
     * after reading.
     */
    public static String loadStringFromGZIP1Stream(InputStream in) throws IOException {
        return loadStringFromStream(new GZIPInputStream(in));
    }

    public static String loadStringFromFile(String path) throws IOException {
        return loadStringFromStream(new FileInputStream(path));
    }

    /**
     * A null content writes an empty file. Missing parent directories are created first, and an
     * existing file is overwritten.
     */
    public static void saveStringToFile(String content, String path) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
    }

    /**
     * Both streams are closed when done, also after a failure. An existing file at path is
     * overwritten.
     */
    public static void saveStreamToFile(InputStream in, String path) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            out.close();
            in.close();
        }
    }
}
