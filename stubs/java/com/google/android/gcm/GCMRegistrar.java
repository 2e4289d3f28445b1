// Stand-in for Google's push service client com.google.android.gcm.GCMRegistrar (gcm.jar, not served; the
// push service itself can't be rebuilt): keeps the registration id in SharedPreferences and answers
// register/unregister itself, delivering the result to GCMBroadcastReceiver as the device service would.
package com.google.android.gcm;

import java.util.UUID;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public final class GCMRegistrar {

	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	private static final String PREFS = "com.google.android.gcm";
	private static final String KEY_REG_ID = "regId";
	private static final String KEY_ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	public static void checkDevice(Context context) {
		// The stand-in service is present on every device.
	}

	public static void checkManifest(Context context) {
		Intent intent = new Intent(ACTION_REGISTRATION).setPackage(context.getPackageName());
		if (context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty()) {
			throw new IllegalStateException("No receiver for " + ACTION_REGISTRATION + " in " + context.getPackageName());
		}
	}

	public static String getRegistrationId(Context context) {
		return prefs(context).getString(KEY_REG_ID, "");
	}

	static void setRegistrationId(Context context, String regId) {
		prefs(context).edit().putString(KEY_REG_ID, regId).commit();
	}

	/**
	 * The sender ids are ignored here, and the id is a random UUID broadcast at once to
	 * GCMBroadcastReceiver, where gcm.jar sends the request to Google's service, which answers
	 * later.
	 */
	public static void register(Context context, String... senderIds) {
		deliver(context, new Intent(ACTION_REGISTRATION).putExtra("registration_id", UUID.randomUUID().toString()));
	}

	public static void unregister(Context context) {
		deliver(context, new Intent(ACTION_REGISTRATION).putExtra("unregistered", context.getPackageName()));
	}

	public static boolean isRegisteredOnServer(Context context) {
		return prefs(context).getBoolean(KEY_ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean(KEY_ON_SERVER, flag).commit();
	}

	private static void deliver(Context context, Intent intent) {
		intent.setClass(context, GCMBroadcastReceiver.class);
		intent.addCategory(context.getPackageName());
		context.sendBroadcast(intent);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
