package com.eltanix.platform;

import java.util.TimerTask;

/**
 * Runs a request again on a new thread when the timer fires.
 */
public class RetryTask extends TimerTask {
	private final Runnable request;

	public RetryTask(Runnable request) {
		this.request = request;
	}

	@Override
	public void run() {
		// A new thread each time, so a slow request does not hold up the timer's thread.
		new Thread(request).start();
	}
}
