/*
 * Builds and shows AlertDialogs with a single positive button, optionally reporting that button to
 * a Handler.
 */
package com.elrotec.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

public class DialogUtils {

	private DialogUtils() {
	}

	public static void simpleDialog(Context context, String message) {
		// A null listener means OK only closes the dialog.
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
	}

	public static void showDialog(Context context, String title, String message, String button) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(button, null).show();
	}

	/** OK sends what = 10000 to the handler. */
	public static void showCallbackConfirmDialog(Activity activity, String message, final Handler handler) {
		new AlertDialog.Builder(activity).setMessage(message)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The receiving Handler must check msg.what == 10000. Dismissing by back
						// or outside touch sends nothing, since no cancel listener is set.
						handler.sendEmptyMessage(10000);
					}
				}).show();
	}
}
