package com.elrotec.android.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

/** The wait dialog of an image upload; hide() may be called from any thread. */
public class ImageLoadingDialog {

	private static ProgressDialog dialog;

	private ImageLoadingDialog() {
	}

	public static void show(Activity activity, boolean cancelable) {
		dismiss();
		dialog = new ProgressDialog(activity);
		dialog.setCancelable(cancelable);
		dialog.show();
	}

	public static void hide() {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			dismiss();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					dismiss();
				}
			});
		}
	}

	private static void dismiss() {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Throwable e) {
		}
		dialog = null;
	}
}
