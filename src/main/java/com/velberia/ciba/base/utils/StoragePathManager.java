/*
 * Chooses the directory that dictionary files are stored in. On API 19 and above it is always the
 * private DICT_DIRECTORY; on older systems, after a detected reboot or when no usable stored
 * choice exists, a background check measures free space under Const.SDCard and, if needed, scans
 * other storage volumes for a roomier writable one. The chosen path and a "checked" flag go to
 * shared preferences, and later calls reuse them. The state shared by all of this is the static
 * sDictSavePath and sHasCheckedFlagInApp. A separate routine moves dictionary files from
 * DICT_DIRECTORY into the chosen path.
 */
package com.velberia.ciba.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.util.Log;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.crash.CrashHandler;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 保存路径管理,考虑到系统默认保存路径空间不足,以及用户可用更换sdcardpath,
 * 在初次启动时,检查默认路径可用空间,如果默认路径空间不足,则挨个检查系统可用 sdcard路径,寻找空间充裕的路径,并存储到系统首选项当中
 */
public class StoragePathManager {
    private static final String TAG = "StoragePathManager";

    /**
     * 词典文件存储在私有目录下
     */
    public static final String DICT_DIRECTORY = Const.CATCH_DIRECTORY + "dict" + File.separator;
    // 词典文件后缀名
    public static final String DICT_SUFFIX = ".dic";
    // 语音词典文件后缀名
    public static final String VOICE_DICT_SUFFIX = ".v00";

    /**
     * Preference keys and marker values that record whether a check has run and which path it
     * picked; PREFERRED_SD_PATH_NOT_SET and NOTCHECKED are the defaults read back when nothing is
     * stored.
     */
    private static final String PREFERRED_SD_PATH_TAG = "preferred_sdcardpath";
    private static final String PREFERRED_SD_PATH_NOT_SET = "not set";
    private static final String CHECKED = "checked";
    private static final String NOTCHECKED = "not_check";
    private static final String CHECKED_TAG = "path_checked";

    private static final String POWERWORD_DICT_PATH = File.separator + "powerword" + File.separator + "dict" + File.separator;//词典在存储卷下的相对路径

    /**
     * Written by checkSdcardPath on the worker thread and by hasCheckedSdcardPath, and read by
     * getDictLoaction and copyDictFilesTask.
     */
    private static String sDictSavePath = DICT_DIRECTORY;//默认将词典文件存在私有目录
    /**
     * In-memory cache of a successful check, so repeated calls skip the preference reads;
     * cleanCheckFlag resets it.
     */
    private static boolean sHasCheckedFlagInApp = false;

    public static String getDictLoaction() {
        if (Build.VERSION.SDK_INT >= 19) {//4.4及以上系统不执行路径检查
            return DICT_DIRECTORY;
        }
        // isFirstStartupAfterLastReboot runs first, so after a reboot the check reruns even when a
        // stored path exists.
        if (isFirstStartupAfterLastReboot() || !hasCheckedSdcardPath()) {
            startCheckTask();
        }
        // startCheckTask waits at most 300 ms, so a slower check still returns the previous value,
        // DICT_DIRECTORY on a fresh process.
        return sDictSavePath;
    }

    /**
     * 将私有目录中的词典文件移动到当前词典保存路径
     */
    private static void startCopyDictFiles() {
        Log.d(TAG, "startCopyDictFiles  E.");
        // A new single-thread executor per call; shutdown right after submit lets the worker
        // finish this one task and then exit.
        ExecutorService service = Executors.newSingleThreadExecutor();
        Future<Integer> copyFuture = service.submit(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                try {
                    Log.d(TAG, "copyFuture .run...");
                    return copyDictFilesTask();
                } catch (Throwable e) {
                    Log.i(TAG, "unknown exception", e);
                    CrashHandler.getInstance().handleStatistic(Thread.currentThread(), e);
                    // A failure counts as zero copied files, so the caller only logs it.
                    return 0;
                }
            }
        });
        Log.d(TAG, "copyFuture .will shutdown...");
        service.shutdown();
        Log.d(TAG, "copyFuture .after shutdown...");
        try {
            // Blocks up to 20 s; on timeout the exception is printed and the task keeps running,
            // since shutdown does not interrupt it.
            Integer integer = copyFuture.get(20, TimeUnit.SECONDS);
            Log.d(TAG, "copyFileCount:" + integer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int copyDictFilesTask() {
        Log.d(TAG, "copyDictFilesTask  E:");
        Log.d(TAG, "copyDictFilesTask  Const.SDCard :" + Const.SDCard);
        Log.d(TAG, "copyDictFilesTask  sDictSavePath:" + sDictSavePath);
        // 词典保存路径为sdcard根目录时不复制
        if (Const.SDCard.equals(sDictSavePath)) {
            return 0;
        }
        String sourcePath = DICT_DIRECTORY;
        String distPath = sDictSavePath;

        Log.d(TAG, "copyDictFilesTask  sourcePath:" + sourcePath);
        // Without this, each file would be opened for writing over itself and then deleted.
        if (sourcePath.equals(distPath)) {
            return 0;
        }
        Log.d(TAG, "sourcePath:" + sourcePath);
        Log.d(TAG, "distPath:" + distPath);

        File originalDir = new File(sourcePath);
        File distDir = new File(distPath);
        if (!originalDir.exists()) {
            return 0;
        }
        int copyFileCount = 0;

        // Only ".dic" and ".v00" files are moved; listFiles yields null when the directory cannot
        // be read.
        File[] dictFiles = originalDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.getName().endsWith(DICT_SUFFIX)
                        || pathname.getName().endsWith(VOICE_DICT_SUFFIX);
            }
        });

        if (dictFiles == null || dictFiles.length == 0) {
            return copyFileCount;
        }

        // Starts with every dictionary file, then removes those whose names already exist in the
        // destination; e.g. source a.dic and b.v00 with a.dic already present leaves only b.v00 to
        // copy.
        List<File> willBeCopiedList = new ArrayList<>();

        //将所有词典文件一次性复制到目标文件夹下
        for (File file : dictFiles) {
            willBeCopiedList.add(file);
        }

        Map<String, File> dictFilesMap = new HashMap<String, File>();
        for (File file : dictFiles) {
            dictFilesMap.put(file.getName(), file);
        }
        Log.d(TAG, "dictFilesMap:" + dictFilesMap.toString());

        // null when the destination is missing or unreadable, which leaves the whole list to copy.
        String[] existedFiles = distDir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.endsWith(DICT_SUFFIX)
                        || filename.endsWith(VOICE_DICT_SUFFIX);
            }
        });

        if (existedFiles != null) {
            for (String fileName : existedFiles) {
                if (dictFilesMap.containsKey(fileName)) {
                    willBeCopiedList.remove(dictFilesMap.get(fileName));
                }
            }
        }

        dictFilesMap.clear();

        Log.d(TAG, "will be copy dicts:" + willBeCopiedList.toString());

        for (File oneFile : willBeCopiedList) {
            // Plain concatenation, so distPath must end with a separator, as DICT_DIRECTORY and
            // every path built with POWERWORD_DICT_PATH do.
            String copyPath = distPath + oneFile.getName();
            Log.d(TAG, "start copy file:" + oneFile.getAbsolutePath() + " to:" + copyPath);
            try {
                // The source is deleted only after copyStream returns without throwing, so a
                // failed copy keeps the original and is not counted.
                StreamUtils.copyStream(new FileInputStream(oneFile),
                        new FileOutputStream(new File(copyPath)));
                oneFile.delete();
                copyFileCount++;
            } catch (Exception e) {
                Log.w(TAG, "exception", e);
            }
        }

        return copyFileCount;
    }

    private static void startCheckTask() {
        ExecutorService service = Executors.newSingleThreadExecutor();
        Future<Boolean> checkResultFuture = service.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                try {
                    checkSdcardPath();
                    return true;
                } catch (Throwable e) {
                    Log.i(TAG, "unknown exception", e);
                    // Even on an unexpected failure the check is marked done and the current
                    // sDictSavePath stored, so later calls reuse it instead of rerunning the scan.
                    SharedPreferencesHelper.setString(ApplicationDelegate.getApplicationContext().getApplicationContext(), CHECKED_TAG, CHECKED);
                    SharedPreferencesHelper.setString(ApplicationDelegate.getApplicationContext().getApplicationContext(), PREFERRED_SD_PATH_TAG, sDictSavePath);
                    CrashHandler.getInstance().handleStatistic(Thread.currentThread(), e);
                }
                return true;
            }
        });
        service.shutdown();

        try {
            // On timeout the check goes on in the background and its result is seen by a later
            // call.
            Boolean result = checkResultFuture.get(300, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing both the in-memory and the stored flag makes the next pre-19 getDictLoaction call
     * run the check again.
     */
    public static void cleanCheckFlag() {
        sHasCheckedFlagInApp = false;
        SharedPreferencesHelper.setString(ApplicationDelegate.getApplicationContext().getApplicationContext(), CHECKED_TAG, NOTCHECKED);
        SharedPreferencesHelper.setString(ApplicationDelegate.getApplicationContext().getApplicationContext(), PREFERRED_SD_PATH_TAG, PREFERRED_SD_PATH_NOT_SET);
    }

    /**
     * Returns true only when a check was recorded and its stored path still exists or can be
     * recreated; that path is then adopted. Every other outcome, including exceptions, returns
     * false.
     */
    private static boolean hasCheckedSdcardPath() {
        //reduce system interactions
        if (sHasCheckedFlagInApp) {
            return true;
        }

        try {
            Log.d(TAG, "Const.CATCH_DIRECTORY:" + Const.CATCH_DIRECTORY);
            String hasChecked = SharedPreferencesHelper.getStringValue(ApplicationDelegate.getApplicationContext().getApplicationContext(), CHECKED_TAG, NOTCHECKED);
            Log.i(TAG, "checked before? :" + hasChecked);
            if (CHECKED.equals(hasChecked)) {
                String prefPath = SharedPreferencesHelper.getStringValue(ApplicationDelegate.getApplicationContext().getApplicationContext(), PREFERRED_SD_PATH_TAG, PREFERRED_SD_PATH_NOT_SET);
                Log.i(TAG, "used path:" + prefPath);
                if (!PREFERRED_SD_PATH_NOT_SET.equals(prefPath)) {
                    File pathFile = new File(prefPath);
                    //the previous stored path is still available
                    if (pathFile.exists() || pathFile.mkdirs()) {
                        Log.i(TAG, prefPath + " available!");
                        sDictSavePath = prefPath;
                        sHasCheckedFlagInApp = true;
                        return true;
                    } else {
                        Log.i(TAG, "prev path:" + prefPath + " is not exist any more!");
                    }
                }
                //by here, the preference path is incorrect, clean flag
                SharedPreferencesHelper.setString(ApplicationDelegate.getApplicationContext().getApplicationContext(), CHECKED_TAG, NOTCHECKED);
                sHasCheckedFlagInApp = false;
                sDictSavePath = DICT_DIRECTORY;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The default candidate is the dictionary subfolder under Const.SDCard. It is kept only when
     * that storage is removable and has more than 512 MB free; otherwise other locations are
     * scanned. E.g. non-removable storage with 300 MB free leads to a scan that needs a volume
     * above 512 MB or above 400 MB. The result is persisted whichever branch chose it.
     */
    public static void checkSdcardPath() {
        try {
            // 外部sd卡路径
            String systemExternalStorageDirectory = Const.SDCard;
            systemExternalStorageDirectory = systemExternalStorageDirectory + POWERWORD_DICT_PATH;

            //will be stored to the external storage directory in Environment.getExternalStorageDirectory
            String dictPath = systemExternalStorageDirectory;

            //can be moved to external sdcard? then check optional storage paths
            boolean canBeRemoved = Environment.isExternalStorageRemovable();
            Log.i(TAG, "system external storage directory:" + systemExternalStorageDirectory + ", removable?"
                    + canBeRemoved);
            // In MB; 0 when StatFs fails, which forces the scan.
            long availableExternalMemorySize = getAvailableMemorySize(systemExternalStorageDirectory);
            Log.i(TAG, "system external storage directory availableExternalMemorySize:"
                    + availableExternalMemorySize + "M");
            if (!(canBeRemoved && availableExternalMemorySize > 512)) {

                List<String> volumes = getVolumePaths();
                Log.d(TAG, "volumes:" + volumes.toString());
                List<String> allStorageLocations;
                // getDictLoaction returns before calling this on API 19+, so this branch runs only
                // through a direct call to checkSdcardPath.
                if (Build.VERSION.SDK_INT >= 19) {//KK(19)及以上
                    allStorageLocations = getOptionalPathsAfterKK();
                } else {
                    allStorageLocations = getOptionalPathsBeforeKK(volumes);
                }
                for(String path : allStorageLocations){
                    Log.d(TAG, "optional path:" + path);
                }
                dictPath = choseBestPath(allStorageLocations, volumes, availableExternalMemorySize);
            }
            Log.i(TAG, "sdcard save path:" + dictPath);
            sDictSavePath = dictPath;
            SharedPreferencesHelper.setString(ApplicationDelegate.getApplicationContext().getApplicationContext(),
                    CHECKED_TAG, CHECKED);
            SharedPreferencesHelper.setString(ApplicationDelegate.getApplicationContext().getApplicationContext(),
                    PREFERRED_SD_PATH_TAG, sDictSavePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the dictionary subfolder to each volume root; a null list gives no candidates.
     */
    private static List<String> getOptionalPathsBeforeKK(List<String> volumes) {
        List<String> allStorageLocations = new ArrayList<String>();
        if (volumes == null) {
            return allStorageLocations;
        }
        for (String path : volumes) {
            allStorageLocations.add(path + POWERWORD_DICT_PATH);
        }
        return allStorageLocations;
    }

    /**
     * getExternalFilesDirs may hold null entries for unavailable volumes; those are skipped and
     * the rest get the dictionary subfolder appended.
     */
    private static List<String> getOptionalPathsAfterKK() {
        File[] externalFilesDirs =  ApplicationDelegate.getApplicationContext().getApplicationContext().getExternalFilesDirs(null);
        List<String> externalStorageDirs = new ArrayList<>();
        for (File file : externalFilesDirs) {
            if (file != null) {
                Log.d(TAG, "external file from kk api:" + file.getAbsolutePath());
                externalStorageDirs.add(file.getAbsolutePath() + POWERWORD_DICT_PATH);
            }
        }

        return externalStorageDirs;
    }

    /**
     * Returns the first candidate whose volume has over 512 MB free, or at least 101 MB more than
     * the primary storage, and that is writable. E.g. with 300 MB on the primary, a volume with
     * 450 MB qualifies (450 > 400) but one with 380 MB does not. With no match, the subfolder
     * under Environment.getExternalStorageDirectory is returned.
     */
    private static String choseBestPath(List<String> allStorageLocations, List<String> volumes,
                                        long availableExternalMemorySize) {

        String destinationPath = Environment.getExternalStorageDirectory().getAbsolutePath() + POWERWORD_DICT_PATH;
        Log.d(TAG, "allStorageLocations:" + allStorageLocations);
        try {
            //iterate over all available sdcard paths,find one that contains enough room for libs
            for (String plausiblePath : allStorageLocations) {
                Log.i(TAG, "check sdcard path:" + plausiblePath);
                // Space is measured on the matching volume root, because the candidate directory
                // itself may not exist yet; candidates under no known volume are skipped.
                String volumnPath = getVolumePath(volumes, plausiblePath);
                if (volumnPath == null) {
                    Log.i(TAG, "path:" + plausiblePath + " can not match any volume!!");
                    continue;
                }
                StatFs statFS = getStatFs(volumnPath);
                if (statFS == null) {
                    Log.i(TAG, "volume path:" + volumnPath + " is not exist!");
                    continue;
                }
                long availableSize = calculateAvailableSizeInMB(statFS);
                Log.i(TAG, "path:" + plausiblePath + " available size:" + availableSize + "M");
                //可用空间超过外部共享空间
                if (availableSize > 512 || availableSize > availableExternalMemorySize + 100) {
                    if (canWriteToPath(plausiblePath)) {
                        Log.i(TAG, "swith to path:" + plausiblePath);
                        return plausiblePath;
                    } else {
                        Log.i(TAG, "can not write to path:" + plausiblePath);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return destinationPath;
    }

    /**
     * Substring match, first hit wins, in the order getVolumePaths returned.
     */
    private static String getVolumePath(List<String> volumes, String plausiblePath) {
        //find a volume that contains the path

        if (volumes == null) {
            return null;
        }

        for (String volume : volumes) {
            if (plausiblePath.contains(volume)) {
                return volume;
            }
        }
        return null;
    }

    private static boolean canWriteToPath(String path) {
        try {
            // The timestamp makes the probe name unique; mkdirs also creates the candidate
            // directory itself, which stays in place. The result is whether the probe could be
            // created and deleted again.
            File testFile = new File(path + File.separator + "test" + System.currentTimeMillis());
            if (!testFile.exists()) {
                if (!testFile.mkdirs()) {
                    return false;
                }

                return testFile.delete();
            } else {
                return true;
            }
        } catch (Throwable e) {
            return false;
        }

    }

    /**
     * Returns null instead of throwing, e.g. for a path StatFs cannot stat.
     */
    private static StatFs getStatFs(String path) {
        StatFs statFs = null;
        try {
            statFs = new StatFs(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statFs;
    }

    @SuppressLint("NewApi")
    private static long calculateAvailableSizeInMB(StatFs statFs) {
        if (statFs == null) {
            return 0;
        }
        try {
            if (Build.VERSION.SDK_INT >= 18) {
                return (statFs.getAvailableBlocksLong() * (statFs.getBlockSizeLong() / 1024)) / 1024;
            } else {
                return (statFs.getAvailableBlocks() * (statFs.getBlockSize() / 1024L)) / 1024L;
            }
        } catch (Exception e) {
            return 0;
        }

    }

    @SuppressLint("NewApi")
    private static long getAvailableMemorySize(String root) {
        try {
            StatFs statFs = getStatFs(root);
            if (statFs == null) {
                return 0;
            }
            return calculateAvailableSizeInMB(statFs);

        } catch (Throwable e) {

        }
        return 0;
    }

    /**
     * Calls StorageManager's getVolumePaths by reflection; any failure leaves the list empty.
     * Const.SDCard is then removed, which happens only on an exact string match.
     */
    public static List<String> getVolumePaths() {
        ArrayList<String> paths = new ArrayList<String>(4);
        final StorageManager storageManager = (StorageManager) ApplicationDelegate.getApplicationContext().getApplicationContext().getSystemService(Context.STORAGE_SERVICE);
        try {
            Method getVolumePaths = StorageManager.class.getMethod("getVolumePaths",
                    new Class[0]);
            getVolumePaths.setAccessible(true);

            Object value = getVolumePaths.invoke(storageManager, new Object[0]);
            for (int i = 0; i < ((String[]) value).length; i++) {
                paths.add(((String[]) value)[i]);
            }
        } catch (Exception e) {

        }
        paths.remove(Const.SDCard);
        return paths;
    }

    /**
     * elapsedRealtime restarts at boot while wall-clock time does not, so a wall-clock gap more
     * than 8 s larger than the elapsed gap means a reboot. E.g. elapsed dropped from 1,000,000 to
     * 50,000 while 600,000 ms of wall time passed: sysInterval is -950,000, and 600,000 > -942,000
     * gives true. Both timestamps are saved only in that case, and any exception yields false.
     */
    private static boolean isFirstStartupAfterLastReboot() {
        try {
            Long preSysTime = SharedPreferencesHelper.getLongValue(ApplicationDelegate.getApplicationContext().getApplicationContext(),"last_check_elapsedTime");

            Long preRealWorldTime = SharedPreferencesHelper.getLongValue(ApplicationDelegate.getApplicationContext().getApplicationContext(),"last_check_RealWorldTime");

            Long curSysTime = SystemClock.elapsedRealtime();
            Long curRealWorldTime = System.currentTimeMillis();
            Long sysInterval = curSysTime - preSysTime;
            Long realWorldInterval = curRealWorldTime - preRealWorldTime;
            // 实际经过时间明显大于开机时长的增量,说明期间发生过重启
            if (realWorldInterval > sysInterval + 8000) {
                SharedPreferencesHelper.setLong(ApplicationDelegate.getApplicationContext().getApplicationContext(),"last_check_elapsedTime", curSysTime);
                SharedPreferencesHelper.setLong(ApplicationDelegate.getApplicationContext().getApplicationContext(),"last_check_RealWorldTime", curRealWorldTime);
                Log.d(TAG, "first startup.");
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }
}
