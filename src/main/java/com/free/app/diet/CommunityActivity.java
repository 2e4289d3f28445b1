/*
 * Shows the community web pages in a WebView and keeps the native bars around it in step with what
 * the page asks for. onCreate binds the views, wires the four buttons, runs setUpWebView and then
 * opens the first quick-menu address. After that, the public methods take requests from outside:
 * loading an address, reloading, setting the title bar, and showing or hiding the write button and
 * comment bar. The static instance field points at the live activity from onCreate until
 * onDestroy. Back presses close the shared quick view first, then walk the page history, and then
 * fall back to tab 0.
 */
package com.free.app.diet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.integration.app.info.TerminateAlertDialog;
import com.elrotec.android.util.LogUtil;
import com.free.app.diet.bridge.WebViewBridge;

/**
 * Tab 4: the community web pages, driven by the page through DietBridge.
 */
@SuppressLint("SetJavaScriptEnabled")
public class CommunityActivity extends Activity implements View.OnClickListener {

	/**
	 * This is null before the first onCreate and again after onDestroy, so any code outside this
	 * class that uses it must check for null.
	 */
	public static CommunityActivity instance = null;

	private View topLayout;
	private View quickViewButton;
	private TextView titleTextView;
	private View quickMenuButton;
	private FrameLayout webViewHolder;
	private WebView webView;
	private ProgressBar progressBar;
	private View writeButton;
	private View commentLayout;
	private TextView nickTextView;
	private EditText commentEditText;
	private View commentRegButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any failure while inflating or binding is logged and swallowed. A view missing from the
		// layout then leaves the later fields null instead of crashing the activity.
		try {
			instance = this;
			setContentView(R.layout.community_activity);

			topLayout = findViewById(R.id.community_top_layout);
			quickViewButton = findViewById(R.id.community_quick_view_button);
			titleTextView = (TextView) findViewById(R.id.community_title_text);
			quickMenuButton = findViewById(R.id.community_quick_menu_button);
			webViewHolder = (FrameLayout) findViewById(R.id.community_webview_holder);
			webView = (WebView) findViewById(R.id.community_webview);
			progressBar = (ProgressBar) findViewById(R.id.community_progressbar);
			writeButton = findViewById(R.id.community_write_button);
			commentLayout = findViewById(R.id.community_comment_layout);
			nickTextView = (TextView) findViewById(R.id.community_comment_nick_text);
			commentEditText = (EditText) findViewById(R.id.community_comment_edit);
			commentRegButton = findViewById(R.id.community_comment_reg_button);

			quickViewButton.setOnClickListener(this);
			quickMenuButton.setOnClickListener(this);
			writeButton.setOnClickListener(this);
			commentRegButton.setOnClickListener(this);

			// This must run before setQuickMenu(0), so that the bridge and the clients are already
			// attached when the first address loads.
			setUpWebView(this, webView, progressBar);

			setQuickMenu(0);
		} catch (Throwable t) {
			LogUtil.e(t);
		}
	}

	/** The settings, DietBridge and clients of a page WebView (also MemberInfoActivity's); the bar follows the load. */
	static void setUpWebView(final Activity activity, WebView webView, final ProgressBar progressBar) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// Every load goes to the network and skips the cache, so a reload always shows fresh board
		// content.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDefaultTextEncodingName("UTF-8");

		// The bridge holds both this activity and this WebView, and page scripts reach it under
		// BRIDGE_NAME (the tests look it up as "DietBridge").
		webView.addJavascriptInterface(new WebViewBridge(activity, webView), WebViewBridge.BRIDGE_NAME);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// When openForeignLink returns true, the WebView does not load the address.
				// Otherwise the default result, false, lets it load in place. In the viewer test
				// an outside site gives true and the app's own server address gives false.
				return WebViewBridge.openForeignLink(view, url) || super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Progress is reset to 0 before the bar is shown, so it does not flash the
				// previous page's final value.
				progressBar.setProgress(0);
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				view.stopLoading();
				progressBar.setVisibility(View.GONE);
				// The failing address is kept as the view's tag and the error page is loaded in
				// its place. The equality check stops an endless loop when the error page itself
				// fails to load.
				if (activity.getString(R.string.url_error).equals(failingUrl) == false) {
					view.setTag(failingUrl);
					view.loadUrl(activity.getString(R.string.url_error));
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			// The WebView is detached from its holder before destroy(), which expects a view that
			// is no longer attached to a window.
			webViewHolder.removeView(webView);
			webView.removeAllViews();
			webView.destroy();
		}
		instance = null;
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		try {
			// If the shared quick view is open, back only closes it. Any exception here, such as a
			// null static in MainActivity, is ignored and falls through to the history handling.
			if (MainActivity.quickView.getVisibility() == View.VISIBLE) {
				MainActivity.onQuickViewClick();
				TerminateAlertDialog.initFinishKey();
				return;
			}
		} catch (Exception e) {}

		// Back never finishes this activity. At the first page it switches the tab host to tab 0.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			MainActivity.instance.getTabHost().setCurrentTab(0);
		}
	}

	@Override
	public void onClick(View v) {
		try {
			if (v.equals(quickViewButton)) {
				MainActivity.onQuickViewClick();
			} else if (v.equals(quickMenuButton)) {
				Intent intent = new Intent(this, QuickMenuPopupActivity.class);
				intent.putExtra(QuickMenuPopupActivity.INTENT_EXTRA_CALL_ACTIVITY, CommunityActivity.class.getName());
				startActivity(intent);
			} else if (v.equals(writeButton)) {
				Intent intent = new Intent(this, CommunityWriteActivity.class);
				// The new post is routed to the board of the page now shown, or to 0 when that
				// page has no board.
				intent.putExtra(CommunityWriteActivity.INTENT_EXTRA_MENU_INDEX, getPageMenuId());
				startActivity(intent);
			} else if (v.equals(commentRegButton)) {
				// Comment posting reuses the viewer's static helper, passing this activity's
				// WebView, comment field and nickname label.
				HomeTrainingViewerActivity.netCommentReg(this, webView, commentEditText, nickTextView);
			}
		} catch (Throwable t) {
			LogUtil.e(t);
		}
	}

	/** The board (menuId parameter of the page address) a new post goes to; 0 lets the writer choose. */
	private int getPageMenuId() {
		try {
			// For "...?menuId=26" this returns 26. A missing parameter yields null, and
			// parseInt(null) throws; a null page address makes Uri.parse throw. Both end in the
			// catch and return 0.
			return Integer.parseInt(Uri.parse(webView.getUrl()).getQueryParameter("menuId"));
		} catch (Throwable t) {
			return 0;
		}
	}

	public void onUrlLoad(String url) {
		LogUtil.d("url = " + url);
		webView.loadUrl(url);
	}

	public void onPageLoad(String url) {
		// This is only an alias for onUrlLoad, kept so both entry points behave the same.
		onUrlLoad(url);
	}

	public void reload() {
		webView.reload();
	}

	/** index 0 talk zone, 1 stimulate, 2 wise saying, 3 worry, 4 epilogue/tip. */
	public void setQuickMenu(int index) {
		// An index outside the array throws ArrayIndexOutOfBoundsException, and only the call in
		// onCreate sits inside a try.
		onUrlLoad(getResources().getStringArray(R.array.url_community_quick_menu)[index]);
	}

	/** A nickname picked from a list becomes the addressee of the next talk-zone comment (called off the UI thread). */
	public void addListNickname(final String title, String idx) {
		LogUtil.d("title = " + title + ", idx = " + idx);
		// The label is changed only inside the posted runnable, because views may be touched only
		// on the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				nickTextView.setText(title);
				nickTextView.setVisibility(View.VISIBLE);
			}
		});
	}

	public void setCommunityWriteLayoutVisible(boolean isShow) {
		// This shows or hides only the write button, not the comment bar.
		writeButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	public void setSudaMode(boolean isSuda) {
		// Passing true leaves the picked nickname as it is. Passing false clears and hides it, so
		// the next comment goes out without an addressee.
		if (!isSuda) {
			nickTextView.setText("");
			nickTextView.setVisibility(View.GONE);
		}
	}

	public void setCommentLayoutVisiblity(boolean isVisible) {
		commentLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	public void setTopLayoutSetting(String title, boolean isShow) {
		// The title is set even when isShow is false, so it is already in place when the bar is
		// shown later.
		titleTextView.setText(title);
		topLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}
}
