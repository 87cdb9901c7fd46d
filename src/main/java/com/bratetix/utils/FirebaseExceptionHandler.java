package com.bratetix.utils;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for Firebase crash reporting, a remote service that is not rebuilt here: it writes the
 * uncaught throwable to the log at error level, then hands it to the handler that the platform had
 * before any FirebaseExceptionHandler was set, so the app still ends as it would.
 */
public class FirebaseExceptionHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "FirebaseExceptionHandler";
	// Read when the first handler is made, before its caller sets it as the default.
	private static final Thread.UncaughtExceptionHandler platformHandler = Thread.getDefaultUncaughtExceptionHandler();

	private final Activity activity;

	public FirebaseExceptionHandler(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		Log.e(TAG, "Uncaught exception in " + activity.getLocalClassName(), throwable);
		if (platformHandler != null) {
			platformHandler.uncaughtException(thread, throwable);
		}
	}
}
