/*
 * Deletes every plain file directly inside Const.NET_DIRECTORY, leaving subdirectories and their
 * contents alone; if the directory cannot be listed, nothing happens.
 */
package com.velberia.ciba.base.net;

import android.content.Context;

import com.velberia.ciba.base.utils.Const;

import java.io.File;

public class NetCacheUtils {

    public static void clearNetCacheOnlyWord(Context context) {
        File root = new File(Const.NET_DIRECTORY);
        if (root.listFiles() != null) {
            for (File child : root.listFiles()) {
                if (!child.isDirectory()) {
                    child.delete();
                }
            }
        }
    }
}
