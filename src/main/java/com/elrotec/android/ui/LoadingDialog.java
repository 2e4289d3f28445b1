package com.elrotec.android.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** One shared wait dialog. */
public class LoadingDialog {

	private static ProgressDialog dialog;

	private LoadingDialog() {
	}

	public static void show(Context context, boolean cancelable) {
		dismiss();
		dialog = new ProgressDialog(context);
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
