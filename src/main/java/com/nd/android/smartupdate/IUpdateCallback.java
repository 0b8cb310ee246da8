package com.nd.android.smartupdate;

/**
 * Progress of a download or update done through the assistant app.
 */
public interface IUpdateCallback {
	void onDownloadStart(long total);

	/**
	 * current and total are byte-style counts sent in this order.
	 */
	void onDownloadProgress(long current, long total);

	void onDownloadSuccess();

	void onInstallStart();

	void onFail();
}
