/*
 * Drives AccountActivity's progress bar and replaces JavaScript alert and confirm with
 * AlertDialogs owned by that activity. Both handlers return true so WebView shows no dialog of its
 * own. Each way of closing these dialogs completes the JsResult, which the page's script waits on.
 */
package com.free.app.diet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.elrotec.android.util.LogUtil;

class AccountWebChromeClient extends WebChromeClient {

	final AccountActivity activity;

	AccountWebChromeClient(AccountActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		// Clearing the bridge title at full load keeps a title set during one page from carrying
		// over to the next.
		if (newProgress == 100) {
			LogUtil.i("newProgress = " + newProgress);
			activity.bridgeTitleBarText = null;
		}
	}

	// If this method returns false, WebView shows an alert dialog.
	// The default behavior returns false.
	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				result.confirm();
			}
		});
		// Dismissing the alert with back still confirms it; otherwise the script would keep
		// waiting for an answer.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				result.confirm();
			}
		});
		builder.show();
		return true;
	}

	// If this method returns false, WebView shows a confirm dialog.
	// The default behavior returns false.
	@Override
	public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				result.confirm();
			}
		});
		builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				result.cancel();
			}
		});
		// Dismissing the confirm with back counts as cancel, so the script receives false.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				result.cancel();
			}
		});
		builder.show();
		return true;
	}
}
