/*
 * Holds one shared fixed-size executor; initThreadPool must run first, otherwise go silently drops
 * tasks.
 */
package com.velberia.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
	static ExecutorService threadPool;
	public static final String TAG = ThreadPool.class.getSimpleName();

	public static void initThreadPool(int count) {

		// Counts below three are raised, so initThreadPool(1) still gives three threads.
		if(count<=3)
			count = 3;

		threadPool = Executors.newFixedThreadPool(count);
	}

	public static ExecutorService getInstances() {
		return threadPool;
	}

	public synchronized static <U, R> void go(Runtask<U, R> runtask) {
		if(threadPool==null)
			return;
		runtask.onBefore();
		threadPool.execute(runtask);
	}
}
