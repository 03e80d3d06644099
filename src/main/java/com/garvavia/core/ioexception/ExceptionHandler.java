/*
 * Process-wide crash logger. init stores the context, remembers the previously installed default
 * handler and installs this singleton in its place. Every uncaught exception is then logged with
 * the thread and package name, and passed to the previous handler.
 */
package com.garvavia.core.ioexception;

import android.content.Context;
import android.util.Log;

/**
 * Crash handler: logs an uncaught exception, then hands it on to the handler installed before.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "ExceptionHandler";
	private static final ExceptionHandler INSTANCE = new ExceptionHandler();

	private Context mContext;
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private ExceptionHandler() {
	}

	public static ExceptionHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		mContext = context;
		// Captured before replacing it, so the previous handler can still be called afterwards.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// mContext is only set by init, so init must run before any crash reaches here.
		Log.e(TAG, "Uncaught exception in " + thread.getName() + " (" + mContext.getPackageName() + ")", ex);
		// With no previous handler the exception is only logged.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
