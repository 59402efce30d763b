/*
 * Sends error messages to Logcat through a LogDelegate created lazily on first use; while enabled
 * is false, error drops every message.
 */
package com.lorrovo.videostatus;

import android.util.Log;

public final class Logger {

	/**
	 * Public and mutable, so any caller can silence logging at runtime.
	 */
	public static boolean enabled = true;

	private static LogDelegate delegate;

	public static void error(String tag, String msg) {
		if (enabled) {
			if (delegate == null) {
				delegate = new LogcatDelegate();
			}
			delegate.log(tag, msg);
		}
	}

	static class LogcatDelegate implements LogDelegate {

		public final void log(String tag, String msg) {
			Log.e(tag, msg);
		}
	}

	/**
	 * Receives each tag and message that error passes through.
	 */
	public interface LogDelegate {
		void log(final String tag, final String message);
	}
}
