/*
 * Picks and remembers the directory where dictionary files (.dic and .v00) are stored on external
 * storage. On API 19 and above getDictLoaction returns DICT_DIRECTORY at once. Below that it
 * decides, from a reboot test and a persisted checked flag, whether to re-run checkSdcardPath on a
 * short-lived background thread, then returns the static sDictSavePath. The check compares free
 * space on the primary storage with other volumes found by reflection or getExternalFilesDirs. It
 * saves the chosen path and the checked flag in preferences, so later processes reuse them through
 * hasCheckedSdcardPath. copyDictFilesTask moves dictionary files from DICT_DIRECTORY to the chosen
 * path.
 */
package com.velberia.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.util.Log;

import com.velberia.Application.KApp;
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
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 *
 * 词句 sdcard 存储路径管理
 */
public class StoragePathManager {

	private static final String TAG = "StoragePathManager";

	public static final String DICT_DIRECTORY = Const.CATCH_DIRECTORY + "dict" + File.separator;

	public static final String VOICE_DICT_SUFFIX = ".v00"; // 词库原声后缀
	public static final String DICT_SUFFIX = ".dic"; // 词库后缀

	/**
	 * 词库在存储卷下的子路径
	 */
	private static final String POWERWORD_DICT_PATH = File.separator + "powerword" + File.separator + "dict" + File.separator;

	private static final String CHECKED_TAG = "path_checked";
	private static final String NOTCHECKED = "not_check";
	private static final String CHECKED = "checked";

	private static final String PREFERRED_SD_PATH_TAG = "preferred_sdcardpath";
	private static final String PREFERRED_SD_PATH_NOT_SET = "not set";

	/**
	 * Shared by the methods here; it starts at DICT_DIRECTORY and is replaced by the checked or
	 * persisted path, possibly from a background thread.
	 */
	private static String sDictSavePath = DICT_DIRECTORY;

	/**
	 * Set only when hasCheckedSdcardPath accepts the persisted path, so later calls in this
	 * process skip the preference reads; cleanCheckFlag resets it.
	 */
	private static boolean sHasCheckedFlagInApp = false;

	/**
	 * 获取当前设备可用的词句词库sdcard保存路径
	 * @return
	 */
	public static String getDictLoaction() {
		// From API 19 the method returns at once, so no check, flag or reboot test runs on those
		// versions.
		if (Build.VERSION.SDK_INT >= 19) { //4.4 后都不用分卡了
			return DICT_DIRECTORY;
		}

		// The reboot test runs first, so a stored checked flag is ignored after a restart. When
		// the check task outlasts its wait, the current sDictSavePath is returned and the new
		// value only shows on a later call.
		if (isFirstStartupAfterLastReboot()) {
			// 重启后第一次调用时，重新检测
			startCheckTask();
		} else if (hasCheckedSdcardPath()) {
			// 已检测过，沿用上次的路径
		} else {
			startCheckTask();
		}

		return sDictSavePath;
	}

	private static void startCopyDictFiles() {
		Log.d(TAG, "startCopyDictFiles  E.");
		ExecutorService threadExecutor= Executors.newSingleThreadExecutor();
		Callable<Integer> task = new Callable<Integer>() {
			@Override
			public Integer call() throws Exception {
				try {
					Log.d(TAG, "copyFuture .run...");
					return copyDictFilesTask();
				} catch (Throwable ex) {
					Log.i(TAG, "unknown exception", ex);
					CrashHandler.getInstance().handleStatistic(Thread.currentThread(), ex);
					return 0;
				}
			}
		};
		Future<Integer> copyFuture = threadExecutor.submit(task);
		Log.d(TAG, "copyFuture .will shutdown...");
		// shutdown lets the submitted copy finish and then frees the thread; get waits at most 20
		// seconds, and a timeout or failure is only printed.
		threadExecutor.shutdown();
		Log.d(TAG, "copyFuture .after shutdown...");
		try {
			int count = copyFuture.get(20, TimeUnit.SECONDS);
			Log.d(TAG, "copyFileCount:" + count);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static int copyDictFilesTask() {
		Log.d(TAG, "copyDictFilesTask  E:");
		Log.d(TAG, "copyDictFilesTask  Const.SDCard :" + Const.SDCard);
		Log.d(TAG, "copyDictFilesTask  sDictSavePath:" + sDictSavePath);
		// Nothing is moved when the target is Const.SDCard itself or the same DICT_DIRECTORY the
		// files come from; both cases return 0.
		if (Const.SDCard.equals(sDictSavePath)) { //在SD卡中，无需copy
			return 0;
		}

		String sourcePath = DICT_DIRECTORY;
		String distPath = sDictSavePath;
		Log.d(TAG, "copyDictFilesTask  sourcePath:" + sourcePath);
		if (sourcePath.equals(distPath)) {
			return 0;
		}

		Log.d(TAG, "sourcePath:" + sourcePath);
		Log.d(TAG, "distPath:" + distPath);

		File source = new File(sourcePath);
		File dist = new File(distPath);
		if (!source.exists()) {
			return 0;
		}

		File[] dictFiles = source.listFiles(new FileFilter() {
			@Override
			public boolean accept(File f) {
				return (f.getName().endsWith(DICT_SUFFIX) || f.getName().endsWith(VOICE_DICT_SUFFIX));
			}
		});

		if (dictFiles == null || dictFiles.length == 0) {
			return 0;
		}

		final List<File> copyDictList = new ArrayList<File>();
		for (File f : dictFiles) {
			copyDictList.add(f);
		}

		HashMap<String, File> dictFilesMap = new HashMap<String, File>();
		for (File f : dictFiles) {
			dictFilesMap.put(f.getName(), f);
		}
		Log.d(TAG, "dictFilesMap:" + dictFilesMap.toString());

		String[] distDictFileNames = dist.list(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) {
				return filename.endsWith(DICT_SUFFIX) || filename.endsWith(VOICE_DICT_SUFFIX);
			}
		});
		// Files whose names already exist in the target are dropped from the copy list; e.g.
		// source a.dic and b.v00 with target a.dic leaves only b.v00, so 1 is returned.
		if (distDictFileNames != null) {
			for (String n : distDictFileNames) {
				if (dictFilesMap.containsKey(n)) {
					copyDictList.remove(dictFilesMap.get(n));
				}
			}
		}
		dictFilesMap.clear();

		Log.d(TAG, "will be copy dicts:" + copyDictList.toString());

		int copyFileCount = 0;
		for (File f : copyDictList) {
			// Plain concatenation, so distPath must end with a separator, as paths built with
			// POWERWORD_DICT_PATH do.
			String distName = distPath + f.getName();
			Log.d(TAG, "start copy file:" + f.getAbsolutePath() + " to:" + distName);
			try {
				Utils.copyStream(new FileInputStream(f), new FileOutputStream(new File(distName)));
				// The source is deleted only after copyStream returns without an exception, making
				// this a move; a file that fails stays in place and is not counted.
				f.delete();
				copyFileCount++;
			} catch (Exception e) {
				Log.w(TAG, "exception", e);
			}
		}
		return copyFileCount;
	}

	private static void startCheckTask() {
		ExecutorService threadExecutor = Executors.newSingleThreadExecutor();
		Callable<Boolean> task = new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				try {
					checkSdcardPath();
				} catch (Throwable ex) {
					Log.i(TAG, "unknown exception", ex);
					//no matter what happen, can't get stuck in this now!
					Utils.saveString(KApp.getApplication().getApplicationContext(), CHECKED_TAG, CHECKED);
					Utils.saveString(KApp.getApplication().getApplicationContext(), PREFERRED_SD_PATH_TAG, sDictSavePath);
					CrashHandler.getInstance().handleStatistic(Thread.currentThread(), ex);
				}
				return true;
			}
		};
		Future<Boolean> resultFuture = threadExecutor.submit(task);
		threadExecutor.shutdown();
		try {
			// Waits at most 300 ms; on timeout the task keeps running after shutdown and later
			// updates sDictSavePath and the preferences.
			resultFuture.get(300, TimeUnit.MILLISECONDS); //ms
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 直接清除检测标志，重新查询sdcard path
	 */
	public static void cleanCheckFlag() {
		// Clears both the in-process flag and the persisted values, so the next getDictLoaction
		// call below API 19 runs checkSdcardPath again.
		sHasCheckedFlagInApp = false;
		Utils.saveString(KApp.getApplication().getApplicationContext(), CHECKED_TAG, NOTCHECKED);
		Utils.saveString(KApp.getApplication().getApplicationContext(), PREFERRED_SD_PATH_TAG, PREFERRED_SD_PATH_NOT_SET);
	}

	/**
	 * 是否已经检测过空间
	 *
	 * @return
	 */
	private static boolean hasCheckedSdcardPath() {
		try {
			if (sHasCheckedFlagInApp) { //如果本次进程已经检测过了，则直接使用结果
				return true;
			}

			Log.d(TAG, "Const.CATCH_DIRECTORY:" + Const.CATCH_DIRECTORY);

			String hasChecked = Utils.getString(KApp.getApplication().getApplicationContext(), CHECKED_TAG, NOTCHECKED);
			Log.i(TAG, "checked before? :" + hasChecked);
			if (CHECKED.equals(hasChecked)) {
				//直接重用上次检测了的路径
				String preferredPath = Utils.getString(KApp.getApplication().getApplicationContext(), PREFERRED_SD_PATH_TAG, PREFERRED_SD_PATH_NOT_SET);
				Log.i(TAG, "used path:" + preferredPath);
				// A stored path is reused only when it exists or can be created. Otherwise the
				// flag is reset to NOTCHECKED, the path falls back to DICT_DIRECTORY and false
				// makes the caller start a new check.
				if (!PREFERRED_SD_PATH_NOT_SET.equals(preferredPath)) {
					File f = new File(preferredPath);
					if (f.exists() || f.mkdirs()) {
						Log.i(TAG, preferredPath + " available!");
						sDictSavePath = preferredPath;
						sHasCheckedFlagInApp = true; //已经检测过了，直接使用结果
						return true;
					} else {
						Log.i(TAG, "prev path:" + preferredPath + " is not exist any more!");
					}
				}

				Utils.saveString(KApp.getApplication().getApplicationContext(), CHECKED_TAG, NOTCHECKED);
				sHasCheckedFlagInApp = false;
				sDictSavePath = DICT_DIRECTORY;

			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		return false;
	}

	/**
	 * 每次检测sdcard是否有足够空间存储词库
	 */
	public static void checkSdcardPath() {
		try {
			String preferredPath = Const.SDCard + POWERWORD_DICT_PATH;
			boolean originalPathIsRemovable = Environment.isExternalStorageRemovable();
			Log.i(TAG, "system external storage directory:" + preferredPath + ", removable?" + originalPathIsRemovable);
			long availableExternalMemorySize = getAvailableMemorySize(preferredPath);
			Log.i(TAG, "system external storage directory availableExternalMemorySize:" + availableExternalMemorySize + "M");
			// The primary path is kept only when it is removable storage with more than 512 MB
			// free. Otherwise candidates on other volumes are ranked by choseBestPath, which gets
			// the primary free size for comparison.
			boolean isPreferredPathAvailable = originalPathIsRemovable && availableExternalMemorySize > 512;
			if (!isPreferredPathAvailable) {
				List<String> volumes = getVolumePaths();
				Log.d(TAG, "volumes:" + volumes.toString());
				List<String> allStorageLocations = Build.VERSION.SDK_INT >= 19 ? getOptionalPathsAfterKK() : getOptionalPathsBeforeKK(volumes);

				for (String string : allStorageLocations) {
					Log.d(TAG, "optional path:" + string);
				}
				preferredPath = choseBestPath(allStorageLocations, volumes, availableExternalMemorySize);
			}

			Log.i(TAG, "sdcard save path:" + preferredPath);
			sDictSavePath = preferredPath;
			// sHasCheckedFlagInApp is not set here; the next call picks up these saved values
			// through hasCheckedSdcardPath.
			Utils.saveString(KApp.getApplication().getApplicationContext(), CHECKED_TAG, CHECKED);
			Utils.saveString(KApp.getApplication().getApplicationContext(), PREFERRED_SD_PATH_TAG, sDictSavePath);

		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	private static List<String> getOptionalPathsBeforeKK(List<String> volumes) {
		List<String> allStorageLocations = new ArrayList<String>();
		if (volumes == null) {
			return allStorageLocations;
		}

		for (String string : volumes) {
			allStorageLocations.add(string + POWERWORD_DICT_PATH);
		}
		return allStorageLocations;

	}

	/**
	 * android 4.4 后，可以使用 getExternalFilesDirs api 来获取可能的可存储路径
	 * @return
	 */
	@SuppressLint("NewApi")
	private static List<String> getOptionalPathsAfterKK() {
		File[] list = KApp.getApplication().getApplicationContext().getExternalFilesDirs(null);
		List<String> allStorageLocations = new ArrayList<String>();
		// Entries from getExternalFilesDirs can be null for volumes that are not available, so
		// they are skipped.
		for (File file : list) {
			if (file != null) {
				Log.d(TAG, "external file from kk api:" + file.getAbsolutePath());
				allStorageLocations.add(file.getAbsolutePath() + POWERWORD_DICT_PATH);
			}
		}
		return allStorageLocations;
	}


	private static String choseBestPath(List<String> allStorageLocations, List<String> volumes, long availableExternalMemorySize) {

		String defaultPath = Environment.getExternalStorageDirectory().getAbsolutePath() + POWERWORD_DICT_PATH;
		Log.d(TAG, "allStorageLocations:" + allStorageLocations);
		try {
			// Candidates are tried in list order, and the first writable one with enough room
			// wins; if none qualifies or an exception occurs, defaultPath on the primary storage
			// is returned.
			for (String path : allStorageLocations) {
				Log.i(TAG, "check sdcard path:" + path);

				String volumePath = getVolumePath(volumes, path);
				if (volumePath == null) {
					Log.i(TAG, "path:" + path + " can not match any volume!!");
					continue;
				}

				StatFs statfs = getStatFs(volumePath);
				if (statfs == null) {
					Log.i(TAG, "volume path:" + volumePath + " is not exist!");
					continue;
				}
				long external_size = calculateAvailableSizeInMB(statfs);
				Log.i(TAG, "path:" + path + " available size:" + external_size + "M");
				// A candidate qualifies with more than 512 MB free or more than 100 MB over the
				// primary; e.g. with the primary at 300 MB, a 450 MB candidate passes because 450
				// > 400.
				if (external_size > 512
						|| external_size > availableExternalMemorySize + 100) {
					if (canWriteToPath(path)) {
						Log.i(TAG, "swith to path:" + path);
						return path;
					} else {
						Log.i(TAG, "can not write to path:" + path);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return defaultPath;
	}

	private static String getVolumePath(List<String> volumes, String path) {
		if (volumes == null) {
			return null;
		}
		for (String string : volumes) {
			// Matching is by substring, so the first volume whose path occurs anywhere in the
			// candidate is returned; a path under no listed volume yields null and is skipped.
			if (path.contains(string)) {
				return string;
			}
		}
		return null;
	}

	private static boolean canWriteToPath(String path) {

		// Writability is tested by creating a timestamped directory and deleting it; a directory
		// that already exists counts as writable.
		File test1 = new File(path + File.separator + "test" + System.currentTimeMillis());
		try {
			if (!test1.exists()) {
				if (!test1.mkdirs()) {
					return false;
				} else {
					return test1.delete();
				}
			} else {
				return true;
			}

		} catch (Throwable e) {
			return false;
		}
	}

	private static StatFs getStatFs(String path) {
		try {
			// The StatFs constructor throws for a path it cannot stat, and that becomes null for
			// the callers.
			return new StatFs(path);
		} catch (Exception ignore) {
			ignore.printStackTrace();
			return null;
		}
	}

	/**
	 *
	 * @param statfs
	 * @return 可用存储空间，单位M
	 */
	@TargetApi(18)
	private static long calculateAvailableSizeInMB(StatFs statfs) {
		try {
			if (statfs != null) {
				if (android.os.Build.VERSION.SDK_INT >= 18) {
					// Block size is first cut to KB, then free blocks times KB is divided down to
					// MB; e.g. 4096-byte blocks give 4 KB, and 262144 free blocks give 1048576 KB,
					// which is 1024 MB. Integer division means a block size below 1024 bytes
					// yields 0.
					long blockSize = statfs.getBlockSizeLong() / 1024;
					long blockNum = statfs.getAvailableBlocksLong();
					return (blockNum * blockSize / 1024);
				} else {
					long blockSize = statfs.getBlockSize() / 1024;
					long blockNum = statfs.getAvailableBlocks();
					return (blockNum * blockSize / 1024);
				}

			}
		} catch (Exception e) {

		}
		return 0;
	}

	/**
	 * 获取 存储的可用空间（单位M）
	 *
	 * @param path
	 * @return
	 */
	private static long getAvailableMemorySize(String path) {
		try {
			StatFs statfs = getStatFs(path);
			if (statfs == null) {
				return 0;
			}
			return calculateAvailableSizeInMB(statfs);
		} catch (Throwable ex) {
			return 0;
		}
	}

	/**
	 * 获取Volume分区目录列表
	 *
	 * @return
	 */
	public static List<String> getVolumePaths() {
		List<String> listVolumes = new ArrayList<String>(4);
		StorageManager sm = (StorageManager) KApp.getApplication().getApplicationContext().getSystemService(Context.STORAGE_SERVICE);
		try {
			Method method = StorageManager.class.getMethod("getVolumePaths");
			method.setAccessible(true);
			Object res = method.invoke(sm);
			// The hidden getVolumePaths method is called by reflection; if it is missing or fails,
			// the list stays empty.
			for (int i = 0; i < ((String[]) res).length; i++) {
				listVolumes.add(((String[]) res)[i]);
			}
		} catch (Exception localException) {
			//表示找不到getVolumePaths方法，侧面说明只有一张卡
		}

		// The primary Const.SDCard entry is removed, so callers get only the other volumes.
		listVolumes.remove(Const.SDCard);

		return listVolumes;

	}

	private static boolean isFirstStartupAfterLastReboot() {
		try {
			Long last_check_elapsedTime  = Utils.getLong(KApp.getApplication().getApplicationContext(), "last_check_elapsedTime", 0L);
			Long last_check_RealWorldTime = Utils.getLong(KApp.getApplication().getApplicationContext(), "last_check_RealWorldTime", 0L);
			Long curElapsedRealTime = SystemClock.elapsedRealtime();
			Long curRealWorldTime = System.currentTimeMillis();
			Long elapsedDeta = curElapsedRealTime - last_check_elapsedTime;

			Long realworldDeta = curRealWorldTime - last_check_RealWorldTime;
			// elapsedRealtime restarts at boot while wall-clock time does not, so after a reboot
			// the wall-clock gap exceeds the elapsed gap. E.g. a saved elapsed time of 500000 and
			// now 20000, with 600000 ms of wall time passed, gives 600000 > -480000 + 8000. With
			// nothing saved both values are 0, so the first run also returns true. Timestamps are
			// saved only when true is returned.
			if (realworldDeta > elapsedDeta + 8000) {
				Utils.saveLong(KApp.getApplication().getApplicationContext(), "last_check_elapsedTime", curElapsedRealTime);
				Utils.saveLong(KApp.getApplication().getApplicationContext(), "last_check_RealWorldTime", curRealWorldTime);
				Log.d(TAG, "first startup.");
				return true;
			}
		} catch (Exception e2) {
		}
		return false;
	}
}
