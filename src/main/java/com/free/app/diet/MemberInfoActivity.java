/*
 * Shows a member page in a WebView prepared by CommunityActivity.setUpWebView. The static instance
 * lets other classes reload it, set its title or pass a picked nickname to the community screen.
 * onDestroy detaches and destroys the WebView before clearing instance.
 */
package com.free.app.diet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elrotec.android.util.LogUtil;

/**
 * A member's info page: the user's own, or the one given by INTENT_EXTRA_MEMBER_INFO_URL.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MemberInfoActivity extends Activity implements View.OnClickListener {

	public static final String INTENT_EXTRA_MEMBER_INFO_URL = "INTENT_EXTRA_MEMBER_INFO_URL";

	public static MemberInfoActivity instance = null;

	private View backButton;
	private TextView titleTextView;
	private FrameLayout webViewHolder;
	private WebView webView;
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			instance = this;
			setContentView(R.layout.member_info_activity);

			backButton = findViewById(R.id.member_info_back_button);
			titleTextView = (TextView) findViewById(R.id.member_info_title_text);
			webViewHolder = (FrameLayout) findViewById(R.id.member_info_webview_holder);
			webView = (WebView) findViewById(R.id.member_info_webview);
			progressBar = (ProgressBar) findViewById(R.id.member_info_progressbar);

			backButton.setOnClickListener(this);

			CommunityActivity.setUpWebView(this, webView, progressBar);

			String url = getIntent().getStringExtra(INTENT_EXTRA_MEMBER_INFO_URL);
			LogUtil.d("url = " + url);
			// A missing extra loads the user's own info page.
			webView.loadUrl(url != null ? url : getString(R.string.phonegap_myinfo_url));
		} catch (Throwable t) {
			LogUtil.e(t);
		}
	}

	@Override
	protected void onDestroy() {
		// webView is null when onCreate failed before finding it; destroy runs only after the view
		// is removed from its holder.
		if (webView != null) {
			webViewHolder.removeView(webView);
			webView.removeAllViews();
			webView.destroy();
		}
		instance = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.equals(backButton)) {
			finish();
		}
	}

	/**
	 * Needs onCreate to have set webView.
	 */
	public void reload() {
		webView.reload();
	}

	/** Hands a nickname picked on this page to the community's comment bar and goes back to it. */
	public void addListNickname(String title, String idx) {
		// Without a community screen, the nickname is dropped but the page still closes.
		if (CommunityActivity.instance != null) {
			CommunityActivity.instance.addListNickname(title, idx);
		}
		finish();
	}

	public void setTopTitleView(String title) {
		titleTextView.setText(title);
	}
}
