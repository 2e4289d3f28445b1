/*
 * Hosts the calorie search screen as a tab page: a WebView loaded from a search URL resource, with
 * JavaScript, DOM storage and the DietBridge interface, inside a VirtualKeyboardLayout. Back press
 * and the top-left button both use the web history and static members of MainActivity, either
 * closing its quick view or switching to the first tab. The nested view client swaps the top-left
 * icon between a back image and a quick-menu image depending on whether a view.asp page has
 * loaded. onClick uses the same URL test to choose between going back and opening the quick view.
 * loadDefaultPage returns the tab to the search page with its history dropped.
 */
package com.free.app.diet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.app.integration.app.info.TerminateAlertDialog;
import com.free.app.diet.bridge.WebViewBridge;
import com.elrotec.android.util.LogUtil;
import com.elrotec.android.util.VirtualKeyboardLayout;
import com.elrotec.android.util.VirtualKeyboardLayout.VirtualKeyboardListener;

public class CalorieDicActivity extends Activity implements View.OnClickListener, VirtualKeyboardListener {

	/**
	 * Public static handle to the live screen, set in onCreate and cleared in onDestroy.
	 */
	public static CalorieDicActivity instance;

	/**
	 * Package-private, like progressBar, so the nested clients can reach it.
	 */
	ImageButton topLeftImageButton;
	private RelativeLayout webViewHolder;
	ProgressBar progressBar;
	private WebView webView;

	/**
	 * True between onResume and onPause; nothing else in this file reads it.
	 */
	private boolean isOnResume;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			instance = this;

			// The layout is inflated inside a VirtualKeyboardLayout; its keyboard callback below
			// does nothing.
			VirtualKeyboardLayout virtualKeyboardLayout = new VirtualKeyboardLayout(this, R.layout.activity_calorie_dic);
			setContentView(virtualKeyboardLayout);

			this.topLeftImageButton = (ImageButton) findViewById(R.id.id_calorie_dic_top_left_imagebutton);
			this.webViewHolder = (RelativeLayout) findViewById(R.id.id_calorie_dic_webview_holder_relativelayout);
			this.progressBar = (ProgressBar) findViewById(R.id.id_calorie_dic_progressbar);
			this.webView = (WebView) findViewById(R.id.id_calorie_dic_webview);

			this.topLeftImageButton.setOnClickListener(this);

			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setDomStorageEnabled(true);
			webSettings.setAllowFileAccess(true);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			webSettings.setAppCacheEnabled(true);
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webSettings.setDefaultTextEncodingName("UTF-8");

			webView.addJavascriptInterface(new WebViewBridge(this, this.webView), "DietBridge");
			webView.setWebChromeClient(new CustomWebChromeClient(this));
			webView.setWebViewClient(new CustomWebViewClient(this));
			// The same search URL string is what loadDefaultPage compares against.
			webView.loadUrl(getString(R.string.url_search));
		} catch(Throwable t) {
			LogUtil.e(t);
		}
	}

	@Override
	protected void onDestroy() {
		if (this.webView != null) {
			this.webViewHolder.removeView(this.webView);
			this.webView.removeAllViews();
			this.webView.destroy();
		}

		instance = null;

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		this.isOnResume = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		this.isOnResume = false;
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		try {
			// An open quick view takes priority: back closes it and resets the finish key instead
			// of navigating.
			if (MainActivity.quickView.getVisibility() == View.VISIBLE) {
				MainActivity.onQuickViewClick();
				TerminateAlertDialog.initFinishKey();
				return;
			}
		} catch(Exception e) {
			// quick view not available; fall through to web navigation
		}

		// Without back history, back switches to the first tab instead of finishing the activity.
		if (this.webView != null) {
			if (this.webView.canGoBack()) {
				this.webView.goBack();
			} else {
				MainActivity.instance.getTabHost().setCurrentTab(0);
			}
		} else {
			MainActivity.instance.getTabHost().setCurrentTab(0);
		}
	}

	@Override
	public void onClick(View view) {
		try {
			if (view.equals(this.topLeftImageButton)) {
				// On a view.asp page the button acts as back, matching the back icon
				// onPageFinished sets; on any other page it opens the quick view.
				if (this.webView.getUrl().contains("view.asp")) {
					this.webView.goBack();
				} else {
					MainActivity.onQuickViewClick();
				}
			}
		} catch(Throwable t) {
			LogUtil.e(t);
		}
	}

	public void loadDefaultPage() {
		try {
			if (this.webView != null) {
				// Drops the back history, then loads the search page only when a different page is
				// showing. When getUrl is null because nothing has loaded, no load happens.
				this.webView.clearHistory();
				if (this.webView.getUrl() != null && !this.webView.getUrl().equals(getString(R.string.url_search))) {
					this.webView.loadUrl(getString(R.string.url_search));
				}
			}
		} catch(Throwable t) {
			LogUtil.e(t);
		}
	}

	@Override
	public void onVirtualKeyboardEvent(boolean visible) {
	}

	static class CustomWebChromeClient extends WebChromeClient {

		final CalorieDicActivity activity;

		CustomWebChromeClient(CalorieDicActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			this.activity.progressBar.setProgress(newProgress);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
			builder.setMessage(message);
			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					result.confirm();
				}
			});
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialogInterface) {
					result.confirm();
				}
			});
			builder.show();
			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
			builder.setMessage(message);
			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					result.confirm();
				}
			});
			builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					result.cancel();
				}
			});
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialogInterface) {
					result.cancel();
				}
			});
			builder.show();
			return true;
		}
	}

	static class CustomWebViewClient extends WebViewClient {

		final CalorieDicActivity activity;

		CustomWebViewClient(CalorieDicActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogUtil.d("view = " + view + ", url = " + url);
			// The bridge may claim the URL first; otherwise the default handling lets the WebView
			// load it.
			return WebViewBridge.openForeignLink(view, url) || super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			LogUtil.d("view = " + view + ", url = " + url);
			this.activity.progressBar.setVisibility(View.VISIBLE);
			this.activity.progressBar.setProgress(0);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			LogUtil.d("view = " + view + ", errorCode = " + errorCode + ", description = " + description + ", failingUrl = " + failingUrl);
			view.stopLoading();
			this.activity.progressBar.setVisibility(View.GONE);
			// A failure of the error page itself is not redirected again, avoiding a reload loop.
			// The failed URL is kept on the view's tag.
			if (this.activity.getString(R.string.url_error_page).equals(failingUrl) == false) {
				view.setTag(failingUrl);
				view.loadUrl(this.activity.getString(R.string.url_error_page));
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			LogUtil.d("view = " + view + ", url = " + url);
			this.activity.progressBar.setVisibility(View.GONE);
			// The icon tells the user what the top-left button does on this page, in step with the
			// view.asp check in onClick.
			if (url.contains("view.asp")) {
				this.activity.topLeftImageButton.setImageResource(R.drawable.navbar_backbtn);
			} else {
				this.activity.topLeftImageButton.setImageResource(R.drawable.navbar_qiuckmenubtn);
			}
		}

	}

}
