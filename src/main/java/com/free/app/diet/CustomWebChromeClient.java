/*
 * Shows the web page's load progress in the home screen's progress bar and replaces JavaScript
 * alert and confirm popups with native Android dialogs built on the owning activity, resolving
 * each JsResult from the button the user presses.
 */
package com.free.app.diet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CustomWebChromeClient extends WebChromeClient {
	
	/**
	 * Host activity; its package-visible progressBar receives the progress values and it serves as
	 * the context for every dialog.
	 */
	final HomeActivity activity;
	
	CustomWebChromeClient(HomeActivity activity) {
		this.activity = activity; 
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
	}
	
	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		AlertDialog.Builder b = new AlertDialog.Builder(activity);
		b.setMessage(message);
		// Non-cancelable so the dialog can only close through a button, which guarantees the
		// JsResult gets resolved; otherwise the page's script would stay blocked.
		b.setCancelable(false);
		b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				result.confirm();
			}
		});
		b.show();
		return true;
	}
	
	@Override
	public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
		AlertDialog.Builder b = new AlertDialog.Builder(activity);
		b.setMessage(message);
		b.setCancelable(false);
		b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				result.confirm();
			}
		});
		b.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				result.cancel();
			}
		});
		b.show();
		return true;
	}
	
}
