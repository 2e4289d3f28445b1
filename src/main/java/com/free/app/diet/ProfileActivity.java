/*
 * Shows the user's profile pages in a WebView and keeps one native save button in step with
 * whichever page is loaded. onCreate wires the WebView to a JavaScript bridge, to a chrome client
 * that turns page alerts and confirms into native dialogs, and to a view client that tracks
 * progress and sends failed loads to an error page. After each page finishes, the view client sets
 * the save button's tag and image from the page URL. onClick then reads that tag to choose between
 * running a script in the page and loading another page, so that tag is the state the two
 * callbacks share.
 */
package com.free.app.diet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.free.app.diet.bridge.WebViewBridge;
import com.elrotec.android.util.LogUtil;

/**
 * 프로필 페이지
 *
 */
public class ProfileActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Set in onCreate and cleared in onDestroy, so between the two it points at the running screen
	 * and otherwise it is null.
	 */
	public static ProfileActivity instance;
	
	/**
	 * These labels are never shown; they only serve as the save button's tag values, which
	 * onPageFinished writes and onClick compares.
	 */
	private static final String SAVE_BUTTON_OBJECT_BASIC_INFO_SAVE 		= "저장하기";
	private static final String SAVE_BUTTON_OBJECT_BASIC_INFO_EDIT 		= "기본 정보 수정하기";
	private static final String SAVE_BUTTON_OBJECT_CAROLIE_RECIPE 		= "칼로리 처방 받기";
	private static final String SAVE_BUTTON_OBJECT_CAROLIE_RECIPE_AGAING	= "칼로리 처방 다시 받기";
	
	private ImageButton topBackImageButton;
	
	ProgressBar progressBar;
	ImageButton saveImageButton;
	
	private WebView webView;
	private LinearLayout webViewHolderLayout;
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any failure during setup is only logged, so the activity stays open, and fields after
		// the failing step stay null.
		try {
			super.onCreate(savedInstanceState);
			
			instance = this;
			
			setContentView(R.layout.profile_layout);
			
			topBackImageButton = (ImageButton) findViewById(R.id.profile_top_back_image_button);
			
			progressBar = (ProgressBar) findViewById(R.id.profile_progress_bar);
			webViewHolderLayout = (LinearLayout) findViewById(R.id.profile_web_view_holder_linear_layout);
			webView = (WebView) findViewById(R.id.profile_web_view);
			saveImageButton = (ImageButton) findViewById(R.id.profile_save_image_button);
			
			// 웹 뷰 설정
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);				// 자바 스크립트 실행
			webSettings.setDomStorageEnabled(true);				// 로컬 스토리지 저장
			webSettings.setAllowFileAccess(true);				// 파일 접근 허가
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);	// 자바스크립트 윈도우 열기 허가
			webSettings.setAppCacheEnabled(true);				// 캐시 사용
			// LOAD_NO_CACHE makes each load go to the network instead of the cache, so a reload
			// shows current server data.
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 항상 캐쉬 안씀
			webSettings.setDefaultTextEncodingName("UTF-8");	// 텍스트 인코딩
			
			// Page scripts reach native code under the name DietBridge; the bridge is given this
			// activity and the WebView.
			webView.addJavascriptInterface(new WebViewBridge(this, webView), "DietBridge"); // 브릿지 연결
			webView.setWebChromeClient(new CustomWebChromeClient());
			webView.setWebViewClient(new CustomWebViewClient());							// 웹 뷰 이벤트 콜백 클라이언트 설정
			webView.loadUrl(getString(R.string.url_web_user_profile));				// default page load
			
			// 리스너 등록
			topBackImageButton	.setOnClickListener(this);
			saveImageButton		.setOnClickListener(this);
			
			LogUtil.i("App.isLogin() = " + App.isLogin());
			
			// Without mounted external storage the user sees a dialog whose only button closes the
			// screen.
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) == false) {
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setMessage(getString(R.string.msg_no_sdcard));
				alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 액티비티 종료
						finish();
					}
				});
				// Not cancelable, so the back key cannot dismiss the dialog and leave the screen
				// open without storage.
				alert.setCancelable(false);
				alert.show();
			}
			
		}catch(Throwable t) {
			LogUtil.e(t);
		}
	}
	
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		try {
			// The WebView is detached from its holder and emptied before destroy; a failure here
			// is only logged, so instance is still cleared and super.onDestroy still runs.
			if(webView != null) {
				webViewHolderLayout.removeView(webView);
				webView.removeAllViews();
				webView.destroy();
			}
		}catch(Throwable t) {
        	LogUtil.e(t);
        }
		instance = null;
		super.onDestroy();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	
	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#finish()
	 */
	@Override
	public void finish() {
		// The back button and the no-storage dialog both close the screen through here, so the
		// home screen is flagged with setHomeReloading(true) before the screen closes.
		HomeActivity.instance.setHomeReloading(true);
		super.finish();
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		LogUtil.d("v = " + v);
		
		try {
			 if(v.equals(topBackImageButton)) {
				finish();
			}
			// 저장 버튼 클릭시
			else if(v.equals(saveImageButton)) {
				LogUtil.d("saveImageButton.getTag().toString() = " + saveImageButton.getTag().toString());
				// The tag names the page now shown: the two form tags run the page's own submit
				// function (nickreg or detailreg), and the other two load a page named by a string
				// resource; a tag matching none of the four does nothing.
				if(saveImageButton.getTag().toString().equals(SAVE_BUTTON_OBJECT_BASIC_INFO_SAVE)) {
					webView.loadUrl("javascript:nickreg();");
				}
				else if(saveImageButton.getTag().toString().equals(SAVE_BUTTON_OBJECT_BASIC_INFO_EDIT)) {
					webView.loadUrl(getString(R.string.url_web_mypofile_view_asp));
				}
				else if(saveImageButton.getTag().toString().equals(SAVE_BUTTON_OBJECT_CAROLIE_RECIPE)) {
					webView.loadUrl("javascript:detailreg();");
					
				}
				else if(saveImageButton.getTag().toString().equals(SAVE_BUTTON_OBJECT_CAROLIE_RECIPE_AGAING)) {
					webView.loadUrl(getString(R.string.url_web_mypofile_calorie_view_asp));
				}
			}
			
		} catch(Throwable t) {
			LogUtil.e(t);
		}
	}
	
	
	class CustomWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Feeds the WebView's 0 to 100 load progress straight into the bar that onPageStarted
			// shows and resets.
			progressBar.setProgress(newProgress);
		}
		
		// 알림 창 처리
		@Override
			public boolean onJsAlert(WebView view, String url, String message,
				final android.webkit.JsResult result)
			{				 
			// Returning true marks the alert as handled, so the page's script waits until OK calls
			// confirm; the dialog is not cancelable, so the result is always answered.
			AlertDialog.Builder b = new AlertDialog.Builder(ProfileActivity.this);
		    b.setMessage(message);
		    b.setCancelable(false);
		    b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
		    	public void onClick(DialogInterface dialog, int which)
		    	{
		    		result.confirm();
		    	}
		    });
		    b.show();
		 
		    return true;
		}
		
		// 확인 창 처리
		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
		final android.webkit.JsResult result)
		{
		    // OK calls confirm and Cancel calls cancel, and since the dialog cannot be dismissed
		    // otherwise, each confirm gets exactly one answer.
		    new AlertDialog.Builder(ProfileActivity.this)
		    .setMessage(message)
		    .setCancelable(false)
		    .setPositiveButton(android.R.string.ok,
		        new AlertDialog.OnClickListener()
		    {
		        public void onClick(DialogInterface dialog, int which)
		        {
		            result.confirm();
		        }
		    })
		    .setNegativeButton(android.R.string.cancel, new AlertDialog.OnClickListener()
		    {
		        public void onClick(DialogInterface dialog, int which)
		        {
		            result.cancel();
		        }
		    })
		    .show();
		 
		    return true;
		}
	}
	
	
	class CustomWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogUtil.d("view = " + view + ", url = " + url);
			
			// If the bridge's openForeignLink returns true, the load is consumed here; otherwise
			// the default WebViewClient behaviour decides.
			return WebViewBridge.openForeignLink(view, url) || super.shouldOverrideUrlLoading(view, url);
		}


		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			LogUtil.d("view = " + view + ", url = " + url);
			// Shows the bar at 0 for each new load; onPageFinished and onReceivedError hide it
			// again.
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(0);
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			LogUtil.d("view = " + view + ", errorCode = " + errorCode + ", description = " + description + ", failingUrl = " + failingUrl);
			
			// The failing URL is kept in the WebView's tag before the error page loads. The
			// equality check means a failure of the error page itself does not start another load,
			// so no loop forms.
			view.stopLoading();
			progressBar.setVisibility(View.GONE);
			if(getString(R.string.url_web_error_asp).equals(failingUrl) == false) {
				view.setTag(failingUrl);
				view.loadUrl(getString(R.string.url_web_error_asp));
			}
		}



		@Override
		public void onPageFinished(WebView view, String url) {
			LogUtil.d("view = " + view + ", url = " + url);
			
			try {
				progressBar.setVisibility(View.GONE);
				
				// 유저 정보 뷰에서
				
				if(url.contains("myprofile_view.asp") == true) {
					saveImageButton.setTag(SAVE_BUTTON_OBJECT_BASIC_INFO_EDIT);
					saveImageButton.setImageResource(R.drawable.tab_profile_edit);
					
				}
				// 유저 정보 편집에서
				else if(url.contains("myprofile.asp") == true) {
					saveImageButton.setTag(SAVE_BUTTON_OBJECT_BASIC_INFO_SAVE);
					saveImageButton.setImageResource(R.drawable.tab_profile_save);
				}
				// 칼로리 처방 테이블 뷰에서
				else if(url.contains("myprofile_calorie_view.asp") == true) {
					saveImageButton.setTag(SAVE_BUTTON_OBJECT_CAROLIE_RECIPE_AGAING);
					saveImageButton.setImageResource(R.drawable.tab_profile_recipe_again);
				}
				// 칼로리 처방 에디트 뷰에서
				else if(url.contains("myprofile_calorie.asp") == true) {
					saveImageButton.setTag(SAVE_BUTTON_OBJECT_CAROLIE_RECIPE);
					saveImageButton.setImageResource(R.drawable.tab_profile_recipe);
				}
				
				LogUtil.d("saveImageButton.getTag().toString() = " + saveImageButton.getTag().toString());
				
				LogUtil.webViewCookie(url);
			} catch(Throwable t) {
				LogUtil.e(t);
			}
		}
		
	}
	
	
	
	/**
	 * 프로파일 웹 뷰 새로고침
	 */
	public void reload() {
		// The bridge calls this from its own thread, and the WebView takes calls only on the UI
		// thread.
		runOnUiThread(new Runnable() {
			public void run() {
				// Skips the reload when setup failed before the WebView was found.
				if(webView != null) {
					webView.reload();
				}
			}
		});
	}
	
}
