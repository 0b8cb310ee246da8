package com.nd.android.smartupdate;

/**
 * Process-wide switches for the download and update notifications.
 */
public class NotificationSettings {
	/**
	 * Volatile so a switch set on one thread is seen by others.
	 */
	private static volatile boolean download91Enabled = true;
	private static volatile boolean updateEnabled = true;

	public static void setDownload91Enabled(boolean enabled) {
		download91Enabled = enabled;
	}

	public static void setUpdateEnabled(boolean enabled) {
		updateEnabled = enabled;
	}
}
