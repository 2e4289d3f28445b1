/*
 * Wraps android.util.Log under the tag "Diet". Each message is prefixed with the caller's simple
 * class name, method and line, and there are helpers that dump an Intent's extras or a WebView
 * cookie.
 */
package com.elrotec.android.util;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.CookieManager;

public class LogUtil {

	private static final String TAG = "Diet";

	private LogUtil() {
	}

	private static String where() {
		// Frame 0 is where, frame 1 is the LogUtil method and frame 2 is its caller. So where must
		// be called directly from a public LogUtil method; for example, com.x.Foo.bar at 42 prints
		// "Foo.bar():42".
		StackTraceElement s = new Throwable().getStackTrace()[2];
		String cls = s.getClassName();
		return cls.substring(cls.lastIndexOf('.') + 1) + "." + s.getMethodName() + "():" + s.getLineNumber();
	}

	public static void d() {
		Log.d(TAG, where());
	}

	public static void d(Object msg) {
		Log.d(TAG, where() + " " + msg);
	}

	public static void e() {
		Log.e(TAG, where());
	}

	public static void e(Object msg) {
		Log.e(TAG, where() + " " + msg);
	}

	public static void e(Throwable t) {
		Log.e(TAG, where(), t);
	}

	public static void i(Object msg) {
		Log.i(TAG, where() + " " + msg);
	}

	public static void v(String msg) {
		Log.v(TAG, where() + " " + msg);
	}

	public static void intent(Intent intent) {
		if (intent == null) {
			Log.d(TAG, where() + " intent = null");
			return;
		}
		Log.d(TAG, where() + " " + intent);
		Bundle extras = intent.getExtras();
		if (extras != null) {
			// Each extra gets its own line, printed without the caller prefix.
			for (String key : extras.keySet()) {
				Log.d(TAG, "  extra " + key + " = " + extras.get(key));
			}
		}
	}

	public static void webViewCookie(String url) {
		Log.d(TAG, where() + " cookie(" + url + ") = " + CookieManager.getInstance().getCookie(url));
	}
}
