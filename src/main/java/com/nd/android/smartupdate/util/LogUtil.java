/*
 * Gates android.util.Log.d output on a level value or on a marker file in external storage,
 * checked once when the class loads. The static block sets forceLog if the file exists, and both d
 * methods print only when forceLog is set or the level is at most DEBUG.
 */
package com.nd.android.smartupdate.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * 日志输出工具类
 * 
 */
public class LogUtil {
	
	public static final int NO_LOG = 1; 
	public static final int DEBUG = 0;
	
	private static boolean forceLog = false;//强制打开log
	/**
	 * The default NO_LOG (1) is above DEBUG (0), so nothing prints unless setLogLevel(0) is called
	 * or the marker file was found.
	 */
	private static int LOG_LEVEL = NO_LOG;
	//输出级别：0--打印log;1--不打印log
	
	static {
		// Any exception here is swallowed and leaves forceLog false, so class loading never fails
		// on storage errors.
		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				String sdcard = String.valueOf(Environment.getExternalStorageDirectory());
				String fileStr = sdcard + File.separator + "91Update.properties";
				File file=new File(fileStr);
				if (file.exists()) {
					forceLog = true;
				}
			}
		} catch(Exception e) {}
	}
	
	
	public static void d(String tag, String info){
		if (forceLog || LOG_LEVEL <= DEBUG) {
			Log.d(tag, info);
		}
	}

	public static void d(String info){
		if (forceLog || LOG_LEVEL <= DEBUG) {
			Log.d("91UPDATE", info);
		}
	}

	/**
	 * Lowering or raising the level cannot turn off forceLog; once the marker file was seen, d
	 * always prints.
	 */
	public static void setLogLevel(int level) {
		LOG_LEVEL = level;
	}

}
