/*
 * Stores and reads key-value pairs in one private SharedPreferences file named "powerword",
 * fetching it from the given Context on every call. The set* methods and removeValuesForKey are
 * synchronized on the class and use commit(), so each write finishes before the call returns. The
 * save* methods are not synchronized and use apply(), which writes to disk later, and they print
 * any exception instead of throwing it. The get* methods fall back to a caller default or to "", 0
 * or false when a key is absent.
 */
package com.velberia.ciba.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 
 * @desc SharedPreferences的工具类
 * 		[save(存储)/get(取出)]
 * 		读写SharedPreferences中的文件名为"powerword"中的键值对
 * 
 */

public class SharedPreferencesHelper {
	
	/**
	 * The file name used by the set* methods; the other methods pass the same "powerword" literal,
	 * so every method reads and writes one file.
	 */
	private static final String APP_SHARED_STR = "powerword";
	public static final String POWERWORD = "powerword";
	public static synchronized boolean setMap(Context intent,
			Map<String, String> pMap) {
		// Nothing changes flag, so this and the other set* methods return true whatever commit()
		// reports.
		boolean flag = true;
		SharedPreferences punts = intent.getSharedPreferences(
				APP_SHARED_STR, Context.MODE_PRIVATE);
		SharedPreferences.Editor pEditor = punts.edit();
		// All entries go into one editor and are written by a single commit, so other readers see
		// the whole map at once; an empty map commits no changes.
		for (String key : pMap.keySet()) {
			pEditor.putString(key, pMap.get(key));
		}
		// commit() writes to disk before returning, and the class-level lock keeps two set* calls
		// from interleaving their edits.
		pEditor.commit();
		return flag;
	}

	public static synchronized boolean setString(Context intent, String key,
			String value) {
		boolean flag = true;
		SharedPreferences punts = intent.getSharedPreferences(
				APP_SHARED_STR, Context.MODE_PRIVATE);
		SharedPreferences.Editor pEditor = punts.edit();
		pEditor.putString(key, value);
		pEditor.commit();
		return flag;
	}

	public static synchronized boolean setInt(Context intent, String key,
			int value) {
		boolean flag = true;
		SharedPreferences punts = intent.getSharedPreferences(
				APP_SHARED_STR, Context.MODE_PRIVATE);
		SharedPreferences.Editor pEditor = punts.edit();
		pEditor.putInt(key, value);
		pEditor.commit();
		return flag;
	}

	/**
	 * Here value is the fallback returned when key is absent, not something to store.
	 */
	public static synchronized int getInt(Context intent, String key, int value) {
		SharedPreferences punts = intent.getSharedPreferences(
				APP_SHARED_STR, Context.MODE_PRIVATE);
		return punts.getInt(key, value);
	}

	public static synchronized boolean setLong(Context intent, String key,
			Long value) {
		boolean flag = true;
		SharedPreferences punts = intent.getSharedPreferences(
				APP_SHARED_STR, Context.MODE_PRIVATE);
		SharedPreferences.Editor pEditor = punts.edit();
		// putLong takes a primitive long, so a null Long fails with NullPointerException when it
		// is unboxed, before anything is written.
		pEditor.putLong(key, value);
		pEditor.commit();
		return flag;
	}

	public static synchronized void removeValuesForKey(Context intent, String key) {
		SharedPreferences punts = intent.getSharedPreferences(
				APP_SHARED_STR, Context.MODE_PRIVATE);
		SharedPreferences.Editor pEditor = punts.edit();
		pEditor.remove(key);
		pEditor.commit();
	}

	/**
	 * 判断powerword是否包含该键值对
	 */
	public static boolean isContainString(Context context, String key) {
		// Any exception, such as a null context, is reported as "not contained" rather than passed
		// to the caller.
		try {
			SharedPreferences sharedPreferences = context.getSharedPreferences(
					"powerword", Context.MODE_PRIVATE);
			return sharedPreferences.contains(key);

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static String getStringValue(Context context, String key) {
		SharedPreferences sParerences = context.getSharedPreferences(
				"powerword", Context.MODE_PRIVATE);
		// An absent key yields the empty string rather than null, so callers cannot tell a missing
		// key from a stored "".
		return sParerences.getString(key, "");
	}

	public static String getStringValue(Context context, String key,
			String pdefault) {
		SharedPreferences sParerences = context.getSharedPreferences(
				"powerword", Context.MODE_PRIVATE);
		return sParerences.getString(key, pdefault);
	}

	public static Long getLongValue(Context context, String key) {
		SharedPreferences sParerences = context.getSharedPreferences(
				"powerword", Context.MODE_PRIVATE);
		// Returns 0 boxed as a Long when the key is absent; the default overload below lets the
		// caller choose another fallback.
		return sParerences.getLong(key, 0);

	}

	public static Long getLongValue(Context context, String key,
			long defaultValue) {
		SharedPreferences sParerences = context.getSharedPreferences(
				"powerword", Context.MODE_PRIVATE);
		return sParerences.getLong(key, defaultValue);

	}

	public static boolean getBoolean(Context context, String key) {
		SharedPreferences sParerences = context.getSharedPreferences(
				"powerword", Context.MODE_PRIVATE);
		return sParerences.getBoolean(key, false);
	}

	public static boolean getBoolean(Context context, String key,
			boolean defaultValue) {
		SharedPreferences sParerences = context.getSharedPreferences(
				"powerword", Context.MODE_PRIVATE);
		return sParerences.getBoolean(key, defaultValue);
	}

	/**
	 * @param application 必须是context
	 */
	public synchronized static void setBoolean(Context application, String key,
			boolean value) {
		// A null context makes this a silent no-op, so nothing is stored.
		if (application == null)
			return;
		application
				.getSharedPreferences("powerword", Context.MODE_PRIVATE)
				.edit().putBoolean(key, value).commit();
	}
	

	public static void saveInteger(Context context, String fileName,int fileType) {
		try {
			if (context==null) {
				context = context.getApplicationContext();
			}
			SharedPreferences sParerences = context.getSharedPreferences(
					"powerword",Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sParerences.edit();
			editor.putInt(fileName, fileType);
			// apply() changes the in-memory values at once but writes the file asynchronously,
			// unlike the commit() used by the set* methods.
			editor.apply();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void saveString(Context context, String fileName, String fileType) {
		try {
			SharedPreferences sParerences = context.getSharedPreferences(
					"powerword", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sParerences.edit();
			editor.putString(fileName, fileType);
			editor.apply();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void saveLong(Context context, String fileName, long fileType) {
		try {
			SharedPreferences sParerences = context.getSharedPreferences(
					"powerword", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sParerences.edit();
			editor.putLong(fileName, fileType);
			editor.apply();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public static int getInteger(Context context, String fileName,int defaultValue) {
		try {
			SharedPreferences sParerences = context.getSharedPreferences(
					"powerword", Context.MODE_PRIVATE);
			// The caller's default is returned both when the key is absent and when reading
			// throws.
			return sParerences.getInt(fileName, defaultValue);
		} catch (Exception e) {
			e.printStackTrace();
			return defaultValue;
		}
	}
}
