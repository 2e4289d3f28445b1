package com.elrotec.android.ui;

import android.app.Activity;

/** The wait dialog of an image upload, apart from LoadingDialog's; hide() may be called from any thread. */
public class ImageLoadingDialog {

	/**
	 * This is its own instance, so hide() here never closes LoadingDialog's shared dialog, and
	 * LoadingDialog.hide() never closes this one.
	 */
	private static final LoadingDialog OWN = new LoadingDialog();

	private ImageLoadingDialog() {
	}

	public static void show(Activity activity, boolean cancelable) {
		OWN.open(activity, cancelable);
	}

	public static void hide() {
		OWN.close();
	}
}
