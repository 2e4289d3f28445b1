/*
 * Drives the account screen's progress bar and title from WebView page events. Page start shows
 * and zeroes the progress bar, and page finish or error hides it. An error loads a dedicated error
 * page, and page finish sets the title from the activity's bridgeTitleBarText or from the loaded
 * URL.
 */
package com.free.app.diet;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elrotec.android.util.LogUtil;
import com.free.app.diet.bridge.WebViewBridge;

class AccountWebViewClient extends WebViewClient {

	final AccountActivity activity;

	AccountWebViewClient(AccountActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		LogUtil.d("view = " + view + ", url = " + url);
		// When openForeignLink returns true, the link counts as handled and the superclass is
		// never asked; otherwise the superclass's default decides.
		return WebViewBridge.openForeignLink(view, url) || super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		LogUtil.d("view = " + view + ", url = " + url);
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.progressBar.setProgress(0);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		LogUtil.d("view = " + view + ", errorCode = " + errorCode + ", description = " + description + ", failingUrl = " + failingUrl);
		view.stopLoading();
		activity.progressBar.setVisibility(View.GONE);
		// Skipping the error URL itself keeps a failing error page from reloading in a loop; the
		// failing URL is kept in the view's tag.
		if (activity.getString(R.string.ACCOUNT_ACTIVITY_ERROR_URL).equals(failingUrl) == false) {
			view.setTag(failingUrl);
			view.loadUrl(activity.getString(R.string.ACCOUNT_ACTIVITY_ERROR_URL));
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		LogUtil.d("view = " + view + ", url = " + url);
		activity.progressBar.setVisibility(View.GONE);
		// A non-null bridge title overrides every URL match; among URLs the first matching
		// substring wins, and unmatched pages keep the previous title.
		if (activity.bridgeTitleBarText == null) {
			if (url.contains("login.asp") || url.contains("joinus.asp")) {
				activity.topTitleTextView.setText(activity.getString(R.string.ACCOUNT_ACTIVITY_JOIN_URL));
			} else if (url.contains("infoedit.asp")) {
				activity.topTitleTextView.setText(activity.getString(R.string.ACCOUNT_ACTIVITY_EDIT_MEMBER_INFO_URL));
				activity.logoutImageButton.setVisibility(View.VISIBLE);
			} else if (url.contains("membership_cancel.asp")) {
				activity.topTitleTextView.setText(activity.getString(R.string.ACCOUNT_ACTIVITY_MEMBER_CASNCEL_URL));
			} else if (url.contains("pwsearch.asp")) {
				activity.topTitleTextView.setText(activity.getString(R.string.ACCOUNT_ACTIVITY_MEMBER_PASSWORD_SEARCH_URL));
			}
		} else {
			activity.topTitleTextView.setText(activity.bridgeTitleBarText);
		}
		LogUtil.webViewCookie(url);
	}
}
