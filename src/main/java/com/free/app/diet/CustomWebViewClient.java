/*
 * Drives the WebView of HomeActivity: it shows and hides the activity's progress bar around each
 * load and sends failed loads to an error page. On pages under the default URL it compares the web
 * login cookies with the app's stored nick index, clearing the app login when they disagree. While
 * the app value exists, it posts that value once to a check URL, using a flag on the activity that
 * resets when the value is gone.
 */
package com.free.app.diet;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.free.app.diet.bridge.WebViewBridge;
import com.elrotec.android.util.LogUtil;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

class CustomWebViewClient extends WebViewClient {
	
	final HomeActivity activity;
	
	CustomWebViewClient(HomeActivity activity) {
		this.activity = activity; 
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		LogUtil.d("view = " + view + ", url = " + url);
		// openForeignLink is asked first; when it returns true the load is cancelled, otherwise
		// default handling decides.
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
		// Skipping the error page itself prevents an endless reload loop when that page also
		// fails.
		if (activity.getString(R.string.url_error).equals(failingUrl) == false) {
			// The failing URL is kept in the view's tag so it stays reachable after the error page
			// replaces it.
			view.setTag(failingUrl);
			view.loadUrl(activity.getString(R.string.url_error));
		}
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		LogUtil.d("view = " + view + ", url = " + url);
		
		activity.progressBar.setVisibility(View.GONE);
		
		if (url.contains(activity.getString(R.string.url_default))) {
			LogUtil.webViewCookie(url);
			
			String appDtNickIdxCookie = App.getCookieDtNickIdx();
			System.out.println("appDtNickIdxCookie = " + appDtNickIdxCookie);

			try {
				String cookie = CookieManager.getInstance().getCookie(url);
				LogUtil.i("cookie = " + cookie);
				
				if (cookie != null) {
					// Decoding first lets the values be compared as plain text.
					cookie = URLDecoder.decode(cookie, "utf-8");
					
					String emailValue = getCookieValue(cookie, "Dt_Email");
					String nickIdxValue = getCookieValue(cookie, "Dt_NickIdx");
					
					System.out.println("  emailValue = " + emailValue);
					System.out.println("nickIdxValue = " + nickIdxValue);
					
					// 웹과 앱의 로그인 상태를 체크한다. 
					// 둘이 다를 경우엔 로그아웃을 해준다.
					
					if (emailValue == null || nickIdxValue == null || appDtNickIdxCookie == null) {
						// Any missing value counts as a mismatch and logs the app out.
						App.setLogin(null);
					} else if (emailValue.equals(nickIdxValue) && appDtNickIdxCookie.equals(nickIdxValue)) {
						// Both web cookie values must be equal and also match the app's stored
						// value.
						LogUtil.e("로그인이 웹과 앱 동기화 된 상태이다.");
					} else {
						App.setLogin(null);
					}
				} else {
					// No cookie at all is treated as logged out on the web.
					App.setLogin(null);
				}
			} catch (Throwable t) {
				LogUtil.e(t);
			}
			
			LogUtil.d("isRuntimeChulCheck = " + activity.isRuntimeChulCheck);
			
			// The flag limits the request to once until the app value disappears, which resets the
			// flag below.
			if (activity.isRuntimeChulCheck == false && appDtNickIdxCookie != null) {
				activity.isRuntimeChulCheck = true;
				
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("Dt_NickIdx", appDtNickIdxCookie);
				LogUtil.d("params.toString() = " + params.toString());
				
				String url1 = activity.getString(R.string.url_RuntimeChulCheck);
				
				// AQuery 호출!
				AQuery aquery = new AQuery(activity);
				// The callback only logs the response, so the result changes no state.
				aquery.ajax(url1, params, String.class, new AjaxCallback<String>() {
					@Override
					public void callback(String url, String string, AjaxStatus status) {
						try {
							LogUtil.d("url = " + url + "\nstring = " + string);
							LogUtil.d(status);
						} catch (Exception e) { LogUtil.e(e); }
					}
				});
			} else if (appDtNickIdxCookie == null) {
				activity.isRuntimeChulCheck = false;
			}
		}
	}
	
	/**
	 * Splits on ';' and returns the first piece containing the key, with "key=" removed and
	 * trimmed; for "a=1; Dt_Email=x" and Dt_Email it gives "x". Returns null when the cookie is
	 * null or no piece matches.
	 */
	private String getCookieValue(String cookie, String key) {
		String value = null;
		
		try {
			if (cookie == null) {
				return value;
			} else {
				String[] cookies = cookie.split(";");
				LogUtil.i("cookies = " + (cookies == null ? null : cookies.length));
				
				for (String keyvalue : cookies) {
					LogUtil.i("keyvalue = " + keyvalue);
					
					if (keyvalue.contains(key)) {
						value = keyvalue.replaceAll(key + "=", "").trim();
						break;
					}
				}
			}
		} catch (Throwable t) {
			LogUtil.e(t);
		}
		
		return value;
	}
	
}
