/*
 * Installs one process-wide handler for uncaught exceptions: init registers it as the default, and
 * on a crash it logs the thread name, writes the stack trace to a log file through Utils.writelog,
 * then ends the process.
 */
package com.velberia.Application;

import android.content.Context;
import android.util.Log;

import com.velberia.util.Utils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class CatchHandler implements Thread.UncaughtExceptionHandler {
	private static CatchHandler mCatchHandler = new CatchHandler();
	private Context mContext;

	private CatchHandler() {
	};

	public static CatchHandler getInstance() {
		return mCatchHandler;
	}

	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("crashlog", "thread is " + thread.getName());
		ex.printStackTrace();
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Utils.writelog(writer.toString(), "powerword.log");
		System.exit(0);
	}

	public void init(Context context) {
		this.mContext = context;
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
}
