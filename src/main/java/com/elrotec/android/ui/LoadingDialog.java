/*
 * Holds at most one ProgressDialog per instance. open dismisses the previous dialog before showing
 * a new one, and close dismisses it on the main thread. The static show and hide methods drive one
 * shared instance.
 */
package com.elrotec.android.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** One shared wait dialog. */
public class LoadingDialog {

	private static final LoadingDialog SHARED = new LoadingDialog();

	private ProgressDialog dialog;

	/**
	 * Package-private, so ImageLoadingDialog can keep its own instance, which the shared one never
	 * closes.
	 */
	LoadingDialog() {
	}

	public static void show(Context context, boolean cancelable) {
		SHARED.open(context, cancelable);
	}

	public static void hide() {
		SHARED.close();
	}

	void open(Context context, boolean cancelable) {
		dismiss();
		dialog = new ProgressDialog(context);
		dialog.setCancelable(cancelable);
		dialog.show();
	}

	/** May be called from any thread. */
	void close() {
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

	/**
	 * Any Throwable from dismissing is swallowed, and the reference is dropped either way.
	 */
	private void dismiss() {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Throwable e) {
		}
		dialog = null;
	}
}
