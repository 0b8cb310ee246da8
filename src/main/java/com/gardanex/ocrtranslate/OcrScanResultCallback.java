/*
 * Reports a scan's outcome: onResult receives a string result, and onError the thrown failure.
 */
package com.gardanex.ocrtranslate;

public interface OcrScanResultCallback {
	void onResult(String result);
	void onError(Throwable e);
}
