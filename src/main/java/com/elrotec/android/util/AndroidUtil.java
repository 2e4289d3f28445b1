/*
 * Static helpers that read network, device and package details from a Context. Failures are logged
 * through LogUtil and returned as null or 0 instead of thrown.
 */
package com.elrotec.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class AndroidUtil {

	private AndroidUtil() {
	}

	/** UNKNOWN when there is no connected network. */
	public static NetworkInfo.State getNetworkState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// UNKNOWN covers a missing connectivity service, no active network and a network that is
		// not connected.
		if (info == null || !info.isConnected()) {
			return NetworkInfo.State.UNKNOWN;
		}
		return info.getState();
	}

	public static String getDeviceId(Context context) {
		String id = null;
		try {
			id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Throwable e) {
			LogUtil.e(e.toString());
		}
		// Falls back to ANDROID_ID when the telephony lookup throws or returns null.
		if (id == null) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id;
	}

	public static String getPhoneNum(Context context) {
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
		} catch (Throwable e) {
			LogUtil.e(e.toString());
			return null;
		}
	}

	public static String getPackageVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Throwable e) {
			LogUtil.e(e);
			return null;
		}
	}

	public static int getPackageVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Throwable e) {
			LogUtil.e(e);
			// 0 stands for a failed lookup, so callers cannot tell it from a real version code of
			// 0.
			return 0;
		}
	}

	public static String getPackagePkgName(Context context) {
		return context.getPackageName();
	}
}
