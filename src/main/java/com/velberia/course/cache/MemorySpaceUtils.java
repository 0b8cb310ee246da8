/*
 * Measures free external storage and file or directory sizes, and formats byte counts as B, KB, MB
 * or GB text with two decimals. Both public string getters keep their last result and its time in
 * preferences through BaseUtils. A call within ten seconds of that time returns the saved text
 * without touching the filesystem. haveEnoughSpace always reads free space fresh.
 */
package com.velberia.course.cache;

import android.content.Context;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;

public class MemorySpaceUtils {
    /**
     * 获取sdcard的剩余空间
     */
    public static String getAvailableExternalMemorySize(Context context) {
        long saveTime = BaseUtils.getLong(context, "AvailableExternalMemorySize_time", 0);
        String saveSize = BaseUtils.getString(context, "AvailableExternalMemorySize", "");
        // The saved text is reused only when it is under 10000 ms old and non-empty. For example,
        // text saved at time t is returned at t+9999 but recomputed at t+10000, and both keys are
        // then rewritten.
        if (System.currentTimeMillis() - saveTime < 10000 && !TextUtils.isEmpty(saveSize)) {
            return saveSize;
        }
        String newSize = FormetFileSize(getAvailableExternalMemorySizeLong());
        BaseUtils.saveString(context, "AvailableExternalMemorySize", newSize);
        BaseUtils.saveLong(context, "AvailableExternalMemorySize_time", System.currentTimeMillis());
        return newSize;
    }

    /**
     * 获取sdcard的剩余空间
     *
     * @return 剩余空间
     */
    private static Long getAvailableExternalMemorySizeLong() {
        // Below API 18 both factors are 0, so the result is 0, which formats as "0B" and fails
        // haveEnoughSpace. Otherwise, 100000 free blocks of 4096 bytes give 409600000 bytes.
        StatFs stat = new StatFs(Const.SDCard);
        // 获取sdcard上可用block的数量
        long blockCount = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) ? stat
                .getAvailableBlocksLong() : 0;
        // 获取sdcard上每个block 的大小
        long blockSize = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) ? stat
                .getBlockSizeLong() : 0;
        long spaceLeftOnSd = blockCount * blockSize;

        return spaceLeftOnSd;
    }

    /**
     * 是否有够的空间
     *
     * @return true 有
     */
    public static boolean haveEnoughSpace() {
        // The threshold is 524288000 bytes, and exactly that amount counts as enough.
        long singleSpace = getAvailableExternalMemorySizeLong();
        // 不小于500M
        if (singleSpace >= (500L * 1024L * 1024L)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the same ten-second preference cache as the free-space getter, under its own pair of
     * keys.
     */
    public static String getAutoFileOrFilesSize(String filePath) {

        long saveTime = BaseUtils.getLong(ApplicationDelegate.getApplicationContext(), "AutoFileOrFilesSize_time", 0);
        String saveSize = BaseUtils.getString(ApplicationDelegate.getApplicationContext(), "AutoFileOrFilesSize", "");
        if (System.currentTimeMillis() - saveTime < 10000 && !TextUtils.isEmpty(saveSize)) {
            return saveSize;
        }
        String newSize = FormetFileSize(getAutoFileOrFilesSizeLong(filePath));
        BaseUtils.saveString(ApplicationDelegate.getApplicationContext(), "AutoFileOrFilesSize", newSize);
        BaseUtils.saveLong(ApplicationDelegate.getApplicationContext(), "AutoFileOrFilesSize_time", System.currentTimeMillis());
        return newSize;

    }

    /**
     * blockSize is assigned only after a size call returns, so any exception is printed and the
     * result stays 0.
     */
    private static long getAutoFileOrFilesSizeLong(String filePath) {
        File file = new File(filePath);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getFileSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return blockSize;
    }

    /**
     * The size is the stream's available() count, and try-with-resources closes the stream even on
     * failure.
     */
    private static long getFileSize(File file) throws Exception {
        long size = 0;
        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file)) {
                size = fis.available();
            }
        } else {
            file.createNewFile();
        }
        return size;
    }

    /**
     * Walks depth-first, adding each regular file's size and each subdirectory's total.
     */
    private static long getFileSizes(File f) throws Exception {
        long size = 0;
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSizes(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }
        return size;
    }

    /**
     * Divides by 1024, 1048576 or 1073741824 depending on which bound the value is under. For
     * example, 1536 is under 1048576, so it gives 1.5 and "1.50KB". Zero short-circuits to "0B",
     * and 500 gives "500.00B".
     */
    private static String FormetFileSize(long fileS) {// 转换文件大小
        DecimalFormat df = new DecimalFormat("0.00");
        String fileSizeString = "";
        if (fileS == 0) {
            return "0B";
        }
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }
    /**
     * Same thresholds and pattern for a double, so fractional input keeps its fraction: 512.5
     * gives "512.50B". The "0.00" pattern uses the default locale's decimal separator.
     */
    public static String formatFileSize(double fileS) {
        DecimalFormat df = new DecimalFormat("0.00");
        String fileSizeString = "";
        if (fileS == 0) {
            return "0B";
        }
        if (fileS < 1024) {
            fileSizeString = df.format(fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format(fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format(fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format(fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }




}
