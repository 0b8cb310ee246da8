/*
 * Gives the update API a single shared entry point whose methods all forward to static calls.
 * Update and install calls go to UpdateHelper, and the notification switches go to
 * NotificationSettings. The instance holds no state of its own, so the settings live wherever
 * those static classes keep them. Calling init before the other methods is the caller's concern,
 * since none of them checks it here.
 */
package com.nd.android.smartupdate;

import android.content.Context;

/**
 * @see com.nd.android.smartupdate.UpdateHelper
 */
public class UpdateManager {
	/**
	 * Created lazily by getInstance on its first call and then reused.
	 */
	private static UpdateManager mManager;

	private UpdateManager() {

	}

	/**
	 * No locking is done here, so the instance is whatever the first caller to reach this check
	 * stores.
	 */
	public static UpdateManager getInstance() {
		if (mManager == null) {
			mManager = new UpdateManager();
		}
		return mManager;
	}

	/**
	 * 
	 * @see com.nd.android.smartupdate.UpdateHelper#init
	 */
	public boolean init(Context context, String channel) {
		return UpdateHelper.init(context, channel);
	}

	/**
	 * 
	 * @see com.nd.android.smartupdate.UpdateHelper#install91AndUpdate
	 */
	public void install91AndUpdate(Context context, IUpdateCallback downloadCallback,
			IUpdateCallback updateCallback) {
		UpdateHelper.install91AndUpdate(context, downloadCallback, updateCallback);
	}

	/**
	 * 
	 * @see com.nd.android.smartupdate.UpdateHelper#install91AndUpdate
	 */
	public void install91AndUpdate(Context context, String packageName, IUpdateCallback downloadCallback, IUpdateCallback updateCallback) {
		// Same as the overload above, but it names the package to update.
		UpdateHelper.install91AndUpdate(context, packageName, downloadCallback, updateCallback);
	}

	/**
	 * 
	 * @see com.nd.android.smartupdate.UpdateHelper#requestUpdateInfo
	 */
	public void requestUpdateInfo(Context context, CallbackListener listener) {
		UpdateHelper.requestUpdateInfo(context, listener);
	}

	/**
	 * 
	 * @see com.nd.android.smartupdate.UpdateHelper#requestUpdateInfo
	 */
	public void requestUpdateInfo(Context context, CallbackListener listener,
			String packageName, String versionName, int versionCode) {
		// Passes explicit package and version details through, not leaving UpdateHelper to work
		// them out itself.
		UpdateHelper.requestUpdateInfo(context, listener, packageName,
				versionName, versionCode);
	}

	/**
	 * 设置在91助手下载时是否发出通知
	 * 
	 * @param show
	 * 
	 *            <li>true为开启通知</li> <li>false为关闭通知</li>
	 */
	public void setNotificationDownload91(boolean show) {
		NotificationSettings.setDownload91Enabled(show);
	}

	/**
	 * 设置在下载时是否发出通知
	 * 
	 * @param show
	 * 
	 *            <li>true为开启通知</li> <li>false为关闭通知</li>
	 */
	public void setNotificationUpdate(boolean show) {
		NotificationSettings.setUpdateEnabled(show);
	}

	/**
	 * 
	 * @see com.nd.android.smartupdate.UpdateHelper#update
	 */
	public void update(Context context, IUpdateCallback updateCallback) {
		UpdateHelper.update(context, updateCallback);
	}

	/**
	 * 
	 * @see com.nd.android.smartupdate.UpdateHelper#update
	 */
	public void update(Context context, String packageName, IUpdateCallback updateCallback) {
		UpdateHelper.update(context, packageName, updateCallback);
	}

}
