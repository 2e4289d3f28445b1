/*
 * Hosts the app's main WebView screen: onCreate configures the WebView, exposes a JavaScript
 * bridge and loads the default URL, while the chrome and view clients handle progress and dialogs.
 * Other classes reach it through the static instance and can request a one-shot reload via
 * setHomeReloading, which onResume consumes. Back navigation first closes MainActivity's quick
 * view, then walks WebView history, and finally shows the terminate dialog. Most lifecycle work is
 * wrapped in catch-all blocks, so failures are logged or ignored rather than crashing.
 */
package com.free.app.diet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.app.integration.app.info.TerminateAlertDialog;
import com.free.app.diet.bridge.WebViewBridge;
import com.elrotec.android.util.LogUtil;

@SuppressLint("SetJavaScriptEnabled")
public class HomeActivity extends Activity implements OnClickListener {

	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no home screen exists;
	 * callers must check before use.
	 */
	public static HomeActivity instance = null;
	
	private WebView webView;
	private RelativeLayout webViewHolderLayout;
	
	private ImageButton topLeftImageButton;
	
	ProgressBar progressBar;
	
	/**
	 * One-shot flag: when true at onResume the page reloads and the flag resets to false.
	 */
	private boolean isHomeReloading = false;
	
	public boolean isHomeReloading() {
		return isHomeReloading;
	}
	
	public void setHomeReloading(boolean isHomeReloading) {
		this.isHomeReloading = isHomeReloading;
	}
	
	boolean isRuntimeChulCheck;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			
			LogUtil.d("savedInstanceState");
			
			instance = this;
			
			setContentView(R.layout.home);
			
			topLeftImageButton = (ImageButton) findViewById(R.id.topLeftImageButton);
			webViewHolderLayout = (RelativeLayout) findViewById(R.id.webViewHolderLayout);
			progressBar = (ProgressBar) findViewById(R.id.progressBar);
			webView =  (WebView) findViewById(R.id.webView);
			
			topLeftImageButton.setOnClickListener(this);
			
			// 웹뷰 설정.
			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setDomStorageEnabled(true);
			settings.setAllowFileAccess(true);
			settings.setJavaScriptCanOpenWindowsAutomatically(true);
			settings.setAppCacheEnabled(true);
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			settings.setDefaultTextEncodingName("UTF-8");
			
			// 자바스크립트 인터페이스 설정.
			webView.addJavascriptInterface(new WebViewBridge(this, webView), "DietBridge");
			
			webView.setWebChromeClient(new CustomWebChromeClient(this));
			webView.setWebViewClient(new CustomWebViewClient(this));
			
			webView.loadUrl(getString(R.string.url_default));
			
			Button webInsertTestDataButton = (Button) findViewById(R.id.webInsertTestDataButton);
			webInsertTestDataButton.setText("칼로리 일별 처방 테스트 데이터 삽입하기.");
			webInsertTestDataButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
				}
			});
			webInsertTestDataButton.setVisibility(View.GONE);
		} catch (Throwable t) {
			LogUtil.e(t);
		}
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			// Detach the WebView from its holder before destroy() so it is torn down outside the
			// view hierarchy.
			webViewHolderLayout.removeView(webView);
			webView.removeAllViews();
			webView.destroy();
		}
		
		instance = null;
		
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		try {
			if (isHomeReloading) {
				webView.reload();
				isHomeReloading = false;
			}
			
			// The bottom menu is shown 600 ms after resume; the static reference may not be ready,
			// so failures are silently dropped.
			webView.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						MainActivity.bottomMenuLayout.setVisibility(View.VISIBLE);
					} catch (Throwable t) { }
				}
			}, 600);
		} catch (Throwable t) { }
		
		TerminateAlertDialog.initFinishKey();
		
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		try {
			// An open quick view takes the first back press: it is toggled closed and the exit-key
			// state is reset instead of navigating.
			if (MainActivity.quickView.getVisibility() == View.VISIBLE) {
				MainActivity.onQuickViewClick();
				TerminateAlertDialog.initFinishKey();
				return;
			}
		} catch (Exception e) {}
		
		if (webView != null) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				TerminateAlertDialog.showTerminateAlert(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.equals(topLeftImageButton)) {
			MainActivity.onQuickViewClick();
		}
	}
	
	// 기본 페이지 로딩하기.
	public void loadDefaultPage() {
		try {
			if (webView != null) {
				webView.clearHistory();
				
				// A null URL or one already on the default page is reloaded in place; any other
				// page navigates to the default URL.
				if (webView.getUrl() == null || webView.getUrl().equals(getString(R.string.url_default))) {
					webView.reload();
				} else {
					webView.loadUrl(getString(R.string.url_default));
				}
			}
		} catch (Throwable t) { LogUtil.e(t); }
	}
	
}
