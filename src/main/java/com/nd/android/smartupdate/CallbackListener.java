package com.nd.android.smartupdate;

/**
 * Receives the answer to an update-info request.
 */
public interface CallbackListener {
	/**
	 * UpdateHelper calls this at most once per request, on the calling thread.
	 */
	void onResponse(Response response);
}
