// Stand-in for the YouTube app API's com.google.android.youtube.player.YouTubeInitializationResult (not served;
// the YouTube app can't be rebuilt): the only result is that the YouTube service is missing.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
	SERVICE_MISSING;

	public boolean isUserRecoverableError() {
		// Always false here; the YouTube API counts SERVICE_MISSING as recoverable.
		return false;
	}

	public Dialog getErrorDialog(Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity).setMessage(name()).setPositiveButton(android.R.string.ok, null).create();
	}
}
