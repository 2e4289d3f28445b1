/*
 * Hosts a WebView screen for adding either a meal entry or an exercise entry, chosen by an integer
 * intent extra that onCreate reads. onCreate wires the two buttons, enables JavaScript and DOM
 * storage, exposes a WebViewBridge to page script as "DietBridge", and loads a food or sports URL
 * built by formatting a string resource with that integer. The two nested clients write back into
 * this activity's package-private fields. The chrome client drives the progress bar and turns page
 * alerts and confirms into native dialogs. The view client shows and hides the progress bar,
 * replaces a failed load with an error page, and sets the title and my-calorie button from each
 * finished URL.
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
import android.widget.TextView;

import com.free.app.diet.bridge.WebViewBridge;
import com.elrotec.android.util.LogUtil;

public class CalorieAddActivity extends Activity implements View.OnClickListener {

	/**
	 * Key of the int extra that selects the entry kind; when it is absent the value reads as -1
	 * and no page is loaded.
	 */
	public static final String INTENT_EXTRA_FOOD_TYPE = "INTENT_EXTRA_FOOD_TYPE";

	/**
	 * Public static handle to the live screen, set in onCreate and cleared in onDestroy; it is
	 * null outside that span.
	 */
	public static CalorieAddActivity instance;

	private ImageButton backImageButton;
	/**
	 * Left package-private, like the two fields below, so the static nested clients can update
	 * them through their activity reference.
	 */
	TextView titleTextView;
	ImageButton myCalorieImageButton;
	ProgressBar progressBar;
	private WebView webView;
	private RelativeLayout webViewHolderLayout;

	/**
	 * Kept after onCreate because onClick formats the my-calorie URL with the same value.
	 */
	private int food_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// All setup sits in one try, so a failure part way is only logged and leaves the screen
		// partly wired.
		try {
			super.onCreate(savedInstanceState);
			instance = this;

			setContentView(R.layout.activity_calorie_add);

			this.backImageButton = (ImageButton) findViewById(R.id.id_calorie_add_back_imagebutton);
			this.titleTextView = (TextView) findViewById(R.id.id_calorie_add_title_textview);
			this.myCalorieImageButton = (ImageButton) findViewById(R.id.id_calorie_add_mycalorie_imagebutton);
			this.webViewHolderLayout = (RelativeLayout) findViewById(R.id.id_calorie_add_webview_holder_relativelayout);
			this.progressBar = (ProgressBar) findViewById(R.id.id_calorie_add_progressbar);
			this.webView = (WebView) findViewById(R.id.id_calorie_add_webview);

			this.backImageButton.setOnClickListener(this);
			this.myCalorieImageButton.setOnClickListener(this);

			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setDomStorageEnabled(true);
			webSettings.setAllowFileAccess(true);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			webSettings.setAppCacheEnabled(true);
			// LOAD_NO_CACHE makes every page load go to the network instead of any cached copy.
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webSettings.setDefaultTextEncodingName("UTF-8");

			// Page script can call the bridge's exposed methods through a global object named
			// DietBridge.
			webView.addJavascriptInterface(new WebViewBridge(this, this.webView), "DietBridge");
			webView.setWebChromeClient(new CustomWebChromeClient(this));
			webView.setWebViewClient(new CustomWebViewClient(this));

			food_type = getIntent().getIntExtra(INTENT_EXTRA_FOOD_TYPE, -1);

			//0~3:식사,4:운동
			if (food_type > -1 && food_type < 4) {
				this.titleTextView.setText(getString(R.string.activity_Calorie_add_title_food));
				// food_type is the format argument, so for a value of 2 the URL template's
				// placeholder receives 2.
				webView.loadUrl(String.format(getString(R.string.url_diary_food), food_type));
			} else if (food_type == 4) {
				this.titleTextView.setText(getString(R.string.activity_Calorie_add_title_sports));
				webView.loadUrl(String.format(getString(R.string.url_diary_sports), food_type));
			}
		} catch(Throwable t) {
			LogUtil.e(t);
		}
	}

	@Override
	protected void onDestroy() {
		// Detaches the WebView from its holder and destroys it so its resources go with the
		// activity.
		if (this.webView != null) {
			this.webViewHolderLayout.removeView(this.webView);
			this.webView.removeAllViews();
			this.webView.destroy();
		}
		// Cleared so the static handle does not keep pointing at a finished activity.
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
	public void onClick(View view) {
		try {
			// Back first walks the WebView's own history and finishes the activity only when none
			// is left.
			if (view.equals(this.backImageButton)) {
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
			} else if (view.equals(this.myCalorieImageButton)) {
				this.titleTextView.setText(getString(R.string.activity_Calorie_add_title_mycalorie));
				this.myCalorieImageButton.setVisibility(View.INVISIBLE);
				//web load func
				if (webView.getUrl().contains("diary-food.asp")) {
					webView.loadUrl(String.format(getString(R.string.url_diary_mycalorie_food), food_type));
				} else  {
					webView.loadUrl(String.format(getString(R.string.url_diary_mycalorie_sports), food_type));
				}
			}
		} catch(Throwable t) {
			LogUtil.e(t);
		}
	}

	/**
	 * Reloads the current page; does nothing when the WebView was never found.
	 */
	public void reload() {
		if (this.webView != null) {
			this.webView.reload();
		}
	}

	static class CustomWebChromeClient extends WebChromeClient {

		final CalorieAddActivity activity;

		CustomWebChromeClient(CalorieAddActivity activity) {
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
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialogInterface) {
					// Dismissing the dialog without pressing OK counts as a cancel.
					result.cancel();
				}
			});
			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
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
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialogInterface) {
					result.cancel();
				}
			});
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
			builder.show();
			return true;
		}
	}

	static class CustomWebViewClient extends WebViewClient {

		final CalorieAddActivity activity;

		CustomWebViewClient(CalorieAddActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogUtil.d("view = " + view + ", url = " + url);
			// The bridge decides first; if it claims the URL the load is consumed, otherwise the
			// default handling lets the WebView load it.
			return WebViewBridge.openForeignLink(view, url) || super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			LogUtil.d("view = " + view + ", url = " + url);
			// Progress is reset at the start of every page so it does not carry over from the last
			// one.
			this.activity.progressBar.setVisibility(View.VISIBLE);
			this.activity.progressBar.setProgress(0);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			LogUtil.d("view = " + view + ", errorCode = " + errorCode + ", description = " + description + ", failingUrl = " + failingUrl);
			view.stopLoading();
			this.activity.progressBar.setVisibility(View.GONE);
			// Only non-error pages are redirected, so a failing error page cannot trigger itself
			// again. The failed URL is stored on the view's tag before the switch.
			if (this.activity.getString(R.string.url_error_page).equals(failingUrl) == false) {
				view.setTag(failingUrl);
				view.loadUrl(this.activity.getString(R.string.url_error_page));
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			LogUtil.d("view = " + view + ", url = " + url);
			this.activity.progressBar.setVisibility(View.GONE);
			// Title and button follow the finished URL, which also restores them after back
			// navigation. A URL matching none of the four leaves both as they were.
			if (url.contains("diary-food.asp")) {
				this.activity.titleTextView.setText(this.activity.getString(R.string.activity_Calorie_add_title_food));
				this.activity.myCalorieImageButton.setVisibility(View.VISIBLE);
			} else if (url.contains("diary-sports.asp")) {
				this.activity.titleTextView.setText(this.activity.getString(R.string.activity_Calorie_add_title_sports));
				this.activity.myCalorieImageButton.setVisibility(View.VISIBLE);
			} else if (url.contains("mycalorie-food.asp")) {
				this.activity.titleTextView.setText(this.activity.getString(R.string.activity_Calorie_add_title_mycalorie));
				this.activity.myCalorieImageButton.setVisibility(View.INVISIBLE);
			} else if (url.contains("mycalorie-sports.asp")) {
				this.activity.titleTextView.setText(this.activity.getString(R.string.activity_Calorie_add_title_mycalorie));
				this.activity.myCalorieImageButton.setVisibility(View.INVISIBLE);
			}
		}
	}

}
