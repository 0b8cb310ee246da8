/*
 * Two file helpers: a channel-based copy that can delete its source afterwards, and a recursive
 * routine that empties a folder.
 */
package com.velberia.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileUtils {

    //文件拷贝
    public static void fileChannelCopy(File s, File t,boolean toDelete) {
        // Errors are printed rather than thrown, so the method returns normally either way.
        FileInputStream fi = null;
        FileOutputStream fo = null;
        FileChannel in = null;
        FileChannel out = null;
        boolean copied = false;
        try {
            fi = new FileInputStream(s);
            fo = new FileOutputStream(t);
            in = fi.getChannel();//得到对应的文件通道
            out = fo.getChannel();//得到对应的文件通道
            // transferTo may move fewer bytes than asked, so it is repeated until the whole file is moved.
            long size = in.size();
            long pos = 0;
            while (pos < size) {
                long n = in.transferTo(pos, size - pos, out);//连接两个通道，并且从in通道读取，然后写入out通道
                // Stops when no bytes move, for example if the source ends before its recorded
                // size, so the loop cannot spin forever; copied then stays false.
                if (n <= 0)
                    break;
                pos += n;
            }
            copied = pos == size;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The source is deleted only when toDelete is set and every byte reached the
                // target, so a failed copy keeps the original.
                if (fi != null)
                    fi.close();
                if (in != null)
                    in.close();
                if (fo != null)
                    fo.close();
                if (out != null)
                    out.close();
                //删除文件（夹）
                if (toDelete && copied)
                    s.delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes everything inside the folder dirPath; the folder itself stays.
     */
    public static void clearFolder(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        // listFiles returns null when the path is not a readable directory, and such paths are
        // left untouched.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Subfolders are emptied first because File.delete fails on a directory that is not
            // empty.
            if (file.isDirectory()) {
                clearFolder(file.getAbsolutePath());
            }
            file.delete();
        }
    }
}
