package com.nd.android.smartupdate;

import android.content.Context;

import com.nd.android.smartupdate.util.LogUtil;

/**
 * Stand-in for the smart-update client: the assistant app that does the downloading is not
 * available here, so init reports failure, update info answers "assistant not installed, no
 * update", and downloads and updates fail at once.
 */
class UpdateHelper {
	private static final String TAG = "UpdateHelper";

	static boolean init(Context context, String channel) {
		LogUtil.d(TAG, "update assistant not available, channel " + channel);
		// Always false, whatever the channel.
		return false;
	}

	static void install91AndUpdate(Context context, IUpdateCallback downloadCallback, IUpdateCallback updateCallback) {
		install91AndUpdate(context, context.getPackageName(), downloadCallback, updateCallback);
	}

	static void install91AndUpdate(Context context, String packageName, IUpdateCallback downloadCallback,
			IUpdateCallback updateCallback) {
		// Only the download callback hears of the failure; updateCallback is never called.
		if (downloadCallback != null) {
			downloadCallback.onFail();
		}
	}

	static void requestUpdateInfo(Context context, CallbackListener listener) {
		requestUpdateInfo(context, listener, context.getPackageName(), null, 0);
	}

	static void requestUpdateInfo(Context context, CallbackListener listener, String packageName,
			String versionName, int versionCode) {
		// A null listener gets nothing and no error.
		if (listener == null) {
			return;
		}
		// Answered synchronously: not installed, no update, with setTip run after both codes are
		// set.
		Response response = new Response();
		response.code_installed = Response.CODE_NOT_INSTALLED;
		response.code_update = Response.CODE_NOT_UPDATE;
		response.setTip();
		listener.onResponse(response);
	}

	static void update(Context context, IUpdateCallback updateCallback) {
		update(context, context.getPackageName(), updateCallback);
	}

	static void update(Context context, String packageName, IUpdateCallback updateCallback) {
		// Fails at once; a null callback makes this a no-op.
		if (updateCallback != null) {
			updateCallback.onFail();
		}
	}
}
