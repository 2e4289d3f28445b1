/*
 * Hosts a WebView for the account pages, exposing WebViewBridge to page scripts as DietBridge and
 * attaching AccountWebChromeClient and AccountWebViewClient, both bound to this activity. On
 * creation, a logged-in user is sent on to AccountAboutActivity; otherwise the account URL is
 * loaded. The static instance lets other classes reach the live activity, and it is cleared in
 * onDestroy. progressBar and bridgeTitleBarText are shared with the chrome client, which resets
 * the title text when a page finishes loading. The logout button loads the logout URL, clears the
 * login state and closes ProfileActivity.
 */
package com.free.app.diet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.free.app.diet.bridge.WebViewBridge;
import com.elrotec.android.util.AndroidUtil;
import com.elrotec.android.util.LogUtil;

public class AccountActivity extends Activity implements View.OnClickListener {
	/**
	 * Set in onCreate and cleared in onDestroy; startAccountActivity uses it to finish an existing
	 * copy before starting a new one.
	 */
	public static AccountActivity instance = null;
	private WebView webView;
	private LinearLayout webViewHolderLayout;
	private ImageButton topBackImageButton;
	TextView topTitleTextView;
	ImageButton logoutImageButton;
	ProgressBar progressBar;

	/**
	 * Written through setBridgeTitleBarText and set back to null by AccountWebChromeClient once a
	 * page reaches 100 percent.
	 */
	String bridgeTitleBarText;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			instance = this;
			setContentView(R.layout.activity_account);
			topBackImageButton = (ImageButton) findViewById(R.id.top_back_image_button);
			topTitleTextView = (TextView) findViewById(R.id.top_title_text_view);
			logoutImageButton = (ImageButton) findViewById(R.id.logout_image_button);
			webViewHolderLayout = (LinearLayout) findViewById(R.id.web_view_holder_layout);
			progressBar = (ProgressBar) findViewById(R.id.progress_bar);
			webView = (WebView) findViewById(R.id.web_view);

			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setDomStorageEnabled(true);
			webSettings.setAllowFileAccess(true);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			webSettings.setAppCacheEnabled(true);
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webSettings.setDefaultTextEncodingName("UTF-8");

			// Page scripts reach the bridge under the name DietBridge, which only works because
			// JavaScript was enabled above.
			webView.addJavascriptInterface(new WebViewBridge(this, webView), "DietBridge");

			webView.setWebChromeClient(new AccountWebChromeClient(this));
			webView.setWebViewClient(new AccountWebViewClient(this));

			LogUtil.i("App.isLogin() = " + App.isLogin());
			System.out.println("account activity oncreate App.isLogin() = " + App.isLogin());
			// When logged in, nothing is loaded here; AccountAboutActivity opens on top and this
			// activity stays underneath it.
			if (App.isLogin()) {
				startActivity(new Intent(this, AccountAboutActivity.class));
			} else {
				webView.loadUrl(getString(R.string.ACCOUNT_URL));
			}

			topTitleTextView.setText("");
			logoutImageButton.setVisibility(View.GONE);

			logoutImageButton.setOnClickListener(this);
			topBackImageButton.setOnClickListener(this);

			// Without mounted external storage, a dialog appears that cannot be dismissed, and its
			// only button finishes the activity.
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(getString(R.string.ACCOUNT_ACTIVITY_SDCARD_ERROR_ALERTDIALOG_MESSAGE));
				builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
				builder.setCancelable(false);
				builder.show();
			}
		} catch (Throwable t) {
			LogUtil.e(t);
		}
	}

	@Override
	protected void onDestroy() {
		// Detaches and destroys the web view to release it, then clears instance so static callers
		// stop reaching a finished activity.
		if (webView != null) {
			webViewHolderLayout.removeView(webView);
			webView.removeAllViews();
			webView.destroy();
		}
		instance = null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// Back steps through the web history first and finishes only when there is no earlier
		// page.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		LogUtil.d("v = " + v);
		if (v.equals(topBackImageButton)) {
			finish();
		} else if (v.equals(logoutImageButton)) {
			// Logout runs only when the network state is known; otherwise a toast is shown and the
			// login state is kept. The local state is cleared right after the logout page starts
			// loading, not after it completes.
			if (AndroidUtil.getNetworkState(this) != NetworkInfo.State.UNKNOWN) {
				webView.loadUrl(App.getContext().getString(R.string.LOGOUT_URL));
				App.setLogin(null);
				App.setMemberGrade(0);
				if (ProfileActivity.instance != null) ProfileActivity.instance.finish();
			} else {
				Toast.makeText(this, getString(R.string.ACCOUNT_ACTIVITY_LOGOUT_NETWORK_UNKNOWN_ERROR_TOAST_MESSAGE), Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void setBridgeTitleBarText(String text) {
		bridgeTitleBarText = text;
	}

	/**
	 * Splits the site's cookies on ';' and keeps the text after the first '=' of the last pair
	 * whose text contains cookieName. For example, with "a=1; ab=2" and the name "a", both pairs
	 * match, so the result is "2"; with "t=x=y" the result is "x". Returns null when the site has
	 * no cookies or nothing matches.
	 */
	public String getCookie(String siteName, String cookieName) {
		String cookieValue = null;
		CookieManager cookieManager = CookieManager.getInstance();
		String cookies = cookieManager.getCookie(siteName);
		if (cookies == null) {
			return null;
		}
		String pairs[] = cookies.split("[;]");
		for (int i = 0; i < pairs.length; i++) {
			String cookie = pairs[i];
			if (cookie.contains(cookieName)) {
				String[] parts = cookie.split("[=]");
				if (parts.length > 1) {
					cookieValue = parts[1];
				}
			}
		}
		return cookieValue;
	}

	/**
	 * Finishes any running instance before starting a fresh one; a failure is only logged.
	 */
	public static void startAccountActivity(Activity activity) {
		try {
			if (instance != null) instance.finish();
			activity.startActivity(new Intent(activity, AccountActivity.class));
		} catch (Throwable t) {
			LogUtil.e(t);
		}
	}
}
