/*
 * Shows the page at a URL passed in the starting intent inside a WebView, with a progress bar and
 * a close button. onCreate configures the WebView, exposes a WebViewBridge object to page scripts,
 * attaches the two inner clients and loads the URL; onDestroy detaches and destroys the view. The
 * chrome client drives the progress bar and turns script alerts and confirms into native dialogs.
 * The view client shows and hides the bar for each load, lets WebViewBridge.openForeignLink claim
 * links, and swaps a failed page for a retry page. The static instance field points at the live
 * activity from onCreate until onDestroy, so other code can reach it, for example to call reload.
 */
package com.free.app.diet;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.free.app.diet.bridge.WebViewBridge;
import com.elrotec.android.util.LogUtil;

@SuppressLint({"JavascriptInterface", "NewApi"})
public class MemberPictureActivity extends Activity implements View.OnClickListener {

    // Key of the string extra holding the URL that onCreate loads; the key's text equals the
    // constant's name.
    public static final String INTENT_EXTRA_MEMBER_PICTURE_URL = "INTENT_EXTRA_MEMBER_PICTURE_URL";
    // Assigned in onCreate and set back to null in onDestroy, so it refers to this activity only
    // between those two calls.
    public static MemberPictureActivity instance          = null;

    // Shared by both inner clients through their activity field: zeroed and shown on page start,
    // advanced by reported progress, hidden on finish or error.
    ProgressBar                         progressBar;
    private LinearLayout                webViewHolderLayout;
    private WebView                     webView;
    private ImageButton                 closeImageButton;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Every step of setup sits in one catch of Throwable, so a failure such as a missing view
        // is only logged and the activity stays open with whatever was set up before it.
        try {
            super.onCreate(savedInstanceState);
            instance = this;

            setContentView(R.layout.activity_memberpicture);
            progressBar = (ProgressBar) findViewById(R.id.activity_memberpicture_progressbar);
            webViewHolderLayout = (LinearLayout) findViewById(R.id.activity_memberpicture_webviewholder);
            webView = (WebView) findViewById(R.id.activity_memberpicture_webview);
            closeImageButton = (ImageButton) findViewById(R.id.activity_memberpicture_closeimagebutton);

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setAppCacheEnabled(true);
            // LOAD_NO_CACHE makes each load come from the network rather than the cache.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setDefaultTextEncodingName("UTF-8");
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(true);

            // Page JavaScript reaches the bridge's exposed methods through the global name
            // DietBridge; the bridge gets this activity and the WebView.
            webView.addJavascriptInterface(new WebViewBridge(MemberPictureActivity.this, webView), "DietBridge");
            webView.setWebChromeClient(new CustomWebChromeClient(MemberPictureActivity.this));
			webView.setWebViewClient(new CustomWebViewClient(MemberPictureActivity.this));
            
            String imageUrl = getIntent().getStringExtra(INTENT_EXTRA_MEMBER_PICTURE_URL);
            LogUtil.d("url = " + imageUrl);
            // The URL comes only from the intent extra and is handed to loadUrl without checks.
            webView.loadUrl(imageUrl);

            closeImageButton.setOnClickListener(this);

            LogUtil.i("App.isLogin() = " + App.isLogin());
        } catch (Throwable e) {
            LogUtil.e(e);
        }
    }

    @Override
    protected void onDestroy() {

        try {
            if (webView != null) {
            	// The view is taken out of its parent layout before destroy is called, the order
            	// WebView expects when it is torn down.
            	webViewHolderLayout.removeView(webView);
            	webView.removeAllViews();
            	webView.destroy();
            }
        } catch (Throwable e) {
            LogUtil.e(e);
        }

        // Reached even when the cleanup above throws, because that catch only logs.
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

    public void onClick(View v) {

        LogUtil.d("v = " + v);

        try {
            // View.equals is identity here, so only the close button registered in onCreate
            // finishes the activity; other views are ignored.
            if (v.equals(closeImageButton)) {
                finish();
            }
        } catch (Throwable e) {
            LogUtil.e(e);
        }
    }

    public void reload() {

        // Does nothing if onCreate failed before the WebView was assigned.
        if (webView != null) {
            webView.reload();
        }
    }

    class CustomWebChromeClient extends WebChromeClient {

        final MemberPictureActivity activity;

        CustomWebChromeClient(MemberPictureActivity access) {
            this.activity = access;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // newProgress runs from 0 to 100 as the WebView reports it.
            activity.progressBar.setProgress(newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

            // Returning true marks the alert as handled; the page script waits until
            // result.confirm runs from the OK button, and because the dialog cannot be cancelled,
            // OK is its only exit.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                    result.confirm();
                }
            });
            builder.show();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {

            // Same pattern as onJsAlert, but OK answers the script's confirm() with true through
            // result.confirm and Cancel with false through result.cancel.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(message);
            builder.setCancelable(false);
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
            builder.show();
            return true;
        }
    }

	class CustomWebViewClient extends WebViewClient {

		final MemberPictureActivity activity;

		CustomWebViewClient(MemberPictureActivity access) {
			this.activity = access;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			LogUtil.d("view = " + view + ", url = " + url);

			// Short-circuits: if openForeignLink returns true the WebView does not load the URL
			// and the default decision is never asked; otherwise the default applies.
			return WebViewBridge.openForeignLink(view, url) || super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			LogUtil.d("view = " + view + ", url = " + url);

			// Resetting to zero on every start, the retry page included, keeps the bar from
			// showing the previous load's progress.
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.progressBar.setProgress(0);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

			LogUtil.d("view = " + view + ", errorCode = " + errorCode + ", description = " + description + ", failingUrl = " + failingUrl);

			// Stopping first ends the failed load before the bar is hidden and another page is
			// requested.
			view.stopLoading();

			activity.progressBar.setVisibility(View.GONE);
			// The retry page's URL is a string resource; comparing against it keeps a failure of
			// the retry page itself from loading it again in a loop. Any other failing URL is
			// stored as the view's tag before the retry page loads.
			if (getString(R.string.connection_retry_tag).equals(failingUrl) == false) {
				view.setTag(failingUrl);
				view.loadUrl(getString(R.string.connection_retry_tag));
			}

		}

		@Override
		public void onPageFinished(WebView view, String url) {

			LogUtil.d("view = " + view + ", url = " + url);

			// The catch keeps an error from the cookie logging from escaping this callback.
			try {
				activity.progressBar.setVisibility(View.GONE);
				LogUtil.webViewCookie(url);
			} catch (Throwable e) {
				LogUtil.e(e);
			}
		}
	}

}
