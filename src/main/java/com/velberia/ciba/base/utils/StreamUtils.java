/*
 * Copies every byte from one stream to another through buffered wrappers, closing the input at end
 * of stream and the output after the last write.
 */
package com.velberia.ciba.base.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件流辅助工具
 */
public class StreamUtils {
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        BufferedInputStream bis = new BufferedInputStream(in);
        BufferedOutputStream bos = new BufferedOutputStream(out);

        int chunkSize = 1024 * 4;
        byte[] data = new byte[chunkSize];

        while (true) {
            // A read may fill less than the 4096-byte buffer, so only the returned count is
            // written below.
            int read = bis.read(data);
            if (read == -1) {
                bis.close();
                break;
            }
            bos.write(data, 0, read);
        }

        // Pushes any buffered remainder to the output before closing it.
        bos.flush();
        bos.close();
    }
}
