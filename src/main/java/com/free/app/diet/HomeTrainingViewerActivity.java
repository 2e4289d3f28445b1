/*
 * Shows one home-training entry: the launching intent supplies a YouTube video id and a training
 * index, the video's thumbnail is loaded into an image view, and a web page built from the
 * training index is loaded into a JavaScript-enabled WebView. Tapping the thumbnail area hands the
 * video to the YouTube app, the search button opens the search screen, and the back button closes
 * this one. The two inner client classes tie the progress bar to page loading, show JavaScript
 * alert and confirm calls as native dialogs, and send failed loads to an offline page. The static
 * netCommentReg reads the entry's idx from the WebView's current URL, posts the comment, and
 * reloads the WebView in every outcome of the server callback.
 */
package com.free.app.diet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.free.app.diet.bridge.WebViewBridge;
import com.google.android.youtube.player.YouTubeIntents;
import com.google.android.youtube.player.YouTubePlayer;
import com.elrotec.android.util.DialogUtils;
import com.elrotec.android.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HomeTrainingViewerActivity extends Activity implements View.OnClickListener {

	public static final String INTENT_EXTRA_TRAINING_IDX = "INTENT_EXTRA_TRAINING_IDX";	
	
	/**
	 * Despite its name, this extra holds a video id: its value is used both in the thumbnail URL
	 * format and as the video id of the play intent.
	 */
	public final static String INTENT_EXTRA_YOUTUBE_LINK_URL = "INTENT_EXTRA_YOUTUBE_LINK_URL";
	
	/**
	 * Saved and restored under the key "index"; onCreate logs it before onRestoreInstanceState can
	 * run, so that log always shows 0.
	 */
	private int currentPosition = 0;
	
	private String youtubeId = null;
	private String trainingIdx = null;
	
	private String mainUrl = "";
	
	private ImageButton backImageButton = null;
	private TextView titleTextView = null;
	private ImageButton searchImgeButton = null;
	
	private RelativeLayout webViewHolderLayout = null;
    ProgressBar progressBar;
    WebView webView;
    
    private RelativeLayout commentLayout = null;
    private TextView nickTextView = null;
    private EditText commentEditText = null;
    private ImageButton commentRegImageButton = null;
	
	/**
	 * Read and written only through the public accessors below; nothing in this class sets it.
	 */
	private boolean isInitialized = false;
	
	private RelativeLayout viewerTitleLayout = null;
	
	private RelativeLayout youtubeViewLayout = null;
	
	private ImageView youtubeThumbImageView = null;
	
    private AQuery ajaxQuery;
    
    private boolean isFullScreen = false;
    
    private YouTubePlayer player;
    
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.i("onCreate call!!!!");
		setContentView(R.layout.activity_hometraining_viewer);
		
		ajaxQuery = new AQuery(this);
				
		this.youtubeId = getIntent().getStringExtra(INTENT_EXTRA_YOUTUBE_LINK_URL);
		this.trainingIdx = getIntent().getStringExtra(INTENT_EXTRA_TRAINING_IDX);
		
		LogUtil.i("youtubeId:" + this.youtubeId);
		LogUtil.i("trainingIdx:" + this.trainingIdx);
			
		// The page address is the string resource formatted with the training index from the
		// intent.
		mainUrl = getString(R.string.hometraining_viewer, trainingIdx);
		
		LogUtil.i("currentPosition:" + currentPosition);
		
		viewerTitleLayout = (RelativeLayout)findViewById(R.id.Layout_Title_Viewer);
		
		backImageButton = (ImageButton)findViewById(R.id.ImageButton_Title_Back);
		searchImgeButton = (ImageButton)findViewById(R.id.ImageButton_Title_Search);
		
		webViewHolderLayout = (RelativeLayout)findViewById(R.id.RelativeLayout_WebView_Viewer);
        progressBar = (ProgressBar)findViewById(R.id.ProgressBar_WebView);
        webView = (WebView)findViewById(R.id.WebView_Viewer);

        commentLayout = (RelativeLayout)findViewById(R.id.RelativeLayout_Comment);
        nickTextView = (TextView)findViewById(R.id.TextView_Comment_Nick);
        commentEditText = (EditText)findViewById(R.id.EditText_Comment);
        commentRegImageButton = (ImageButton)findViewById(R.id.ImageButton_Comment_Reg);
        
		backImageButton.setOnClickListener(this);
		searchImgeButton.setOnClickListener(this);
		commentRegImageButton.setOnClickListener(this);
		
		youtubeViewLayout = (RelativeLayout)findViewById(R.id.RelativeLayout_YoutubeView);
		youtubeViewLayout.setOnClickListener(this);
		
		youtubeThumbImageView = (ImageView)findViewById(R.id.ImageView_Viewer_Thumbnail);
		// The thumbnail URL is the format resource filled with the video id; the image call skips
		// the memory cache but uses the file cache, and the URL is kept as the view's tag.
		String url = String.format(getString(R.string.youtube_thumbnails_format), youtubeId);
		ajaxQuery
		.id(youtubeThumbImageView)
		.image(url, false, true)
		.tag(url);
		
		WebSettings webSettings = webView.getSettings();
		
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAppCacheEnabled(true);
		
		// Pages are always fetched from the network, even though the app cache is switched on
		// above.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		webSettings.setDefaultTextEncodingName("UTF-8");
		
        // Page JavaScript reaches the bridge as the global object DietBridge; it is registered
        // before loadUrl so the first page already has it.
        webView.addJavascriptInterface(new WebViewBridge(this, webView), "DietBridge");
		webView.setWebChromeClient(new CustomWebChromeClient(this));		
		webView.setWebViewClient(new CustomWebViewClient(this));
		
		webView.loadUrl(mainUrl);
	}

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	
    	// The key "index" must match the one read in onRestoreInstanceState.
    	outState.putInt("index", currentPosition);
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    	super.onRestoreInstanceState(savedInstanceState);
    	currentPosition = savedInstanceState.getInt("index");
    }    
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	// This callback runs only for configuration changes the activity declares it handles;
    	// otherwise the activity is recreated instead.
    	LogUtil.e("onConfigurationChanged:" + (player != null && player.isPlaying()));
    	if(player != null)
    	{
    		player.play();
    	}
    	
    	super.onConfigurationChanged(newConfig);
    }
    
	@Override
	protected void onDestroy() {
		
		try
		{
			if(webView != null)
			{
				// The WebView is detached from its holder before destroy(); any failure is logged
				// so super.onDestroy() still runs.
				webViewHolderLayout.removeView(webView);	
				webView.removeAllViews();
				webView.destroy();
			}
		}
		catch(Throwable e)
		{
			LogUtil.e(e);
		}
		
		super.onDestroy();
	}
	
	public boolean isInitialized() {
		return isInitialized;
	}

	public void setInitialized(boolean isInitialized) {
		this.isInitialized = isInitialized;
	}

	@Override
	public void onClick(View v) {
		
		LogUtil.d("v = " + v.toString());
		
		try
		{
			// Views are matched by identity against the fields assigned in onCreate.
			if(v.equals(backImageButton))
			{
				finish();		
			}
			else if(v.equals(searchImgeButton))
			{
				startActivity(new Intent(this, HomeTrainingSearchActivity.class));
			}
			else if(v.equals(commentRegImageButton))
			{
				HomeTrainingViewerActivity.netCommentReg(this, webView, commentEditText, nickTextView);
			}
			else if(v.equals(youtubeViewLayout))
			{
				// Asks the YouTube app to play the video fullscreen, without finishing when
				// playback ends.
				Intent videoIntent = YouTubeIntents.createPlayVideoIntentWithOptions(this, youtubeId, true, false);
				startActivity(videoIntent);
			}
		}
		catch(Throwable e)
		{
			LogUtil.e(e);
		}
	}
		
	/**
	 * Holds an explicit activity reference so it can reach the progress bar and use the activity
	 * as the dialog context.
	 */
	class CustomWebChromeClient extends WebChromeClient {
		
		private final HomeTrainingViewerActivity activity;
		
		CustomWebChromeClient(HomeTrainingViewerActivity activity) {
			super();
			this.activity = activity;
		}
				
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
	        
			activity.progressBar.setProgress(newProgress);
		}
		
        /**
         * Returning true tells the WebView the alert is handled here; the dialog cannot be
         * cancelled, so the page's script stays blocked until OK calls confirm().
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result)
        {
        	AlertDialog.Builder b = new AlertDialog.Builder(activity);
        	b.setMessage(message);
        	b.setCancelable(false);
        	b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}
			});
        	b.show();
        	
            return true;
        }
	 
        /**
         * OK resolves the page's confirm() to true and Cancel to false; the dialog cannot be
         * dismissed any other way, so one of the two is always reported.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final android.webkit.JsResult result)
        {
        	AlertDialog.Builder b = new AlertDialog.Builder(activity);
        	b.setMessage(message);
        	b.setCancelable(false);
        	
        	b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}
			});
        	
        	b.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.cancel();
				}
			});
        	b.show();
        	
            return true;
        }
        
	};  
	
	class CustomWebViewClient extends WebViewClient {

		private final HomeTrainingViewerActivity activity;
		
		CustomWebViewClient(HomeTrainingViewerActivity activity)
		{
			super();
			this.activity = activity;
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			LogUtil.d("view = " + view + ", url = " + url);
			
			boolean result = false; 
			
			// If the bridge handles the link, the load is consumed; otherwise the default decision
			// applies and the WebView loads the URL itself.
			result = WebViewBridge.openForeignLink(view, url) || super.shouldOverrideUrlLoading(view, url);
			
			return result;
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			
			LogUtil.d("view = " + view + ", url = " + url);
			
			// The bar is shown and reset to zero at each page start, then advanced by
			// onProgressChanged and hidden in onPageFinished or onReceivedError.
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.progressBar.setProgress(0);
			
			LogUtil.d("webView.canGoBack() = " + activity.webView.canGoBack());
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {

			LogUtil.d("view = " + view + ", errorCode = " + errorCode + ", description = " + description + ", failingUrl = " + failingUrl);
			
			view.stopLoading();
			
			activity.progressBar.setVisibility(View.GONE);
			
			// The guard keeps a failure of the offline page itself from loading that page again in
			// an endless loop.
			if (activity.getString(R.string.app_data_error_no_internet).equals(failingUrl) == false) {
				view.setTag(failingUrl); // 에러 발생한 URL 저장
				view.loadUrl(activity.getString(R.string.app_data_error_no_internet));
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			LogUtil.d("view = " + view + ", url = " + url);
			
			try
			{
				activity.progressBar.setVisibility(View.GONE);				
			}
			catch(Throwable e)
			{
				LogUtil.e(e);
			}
		}
	}
	
	public static void netCommentReg(final Activity activity, final WebView webView, final EditText editText, final TextView nickTextView)
	{
		try
		{
			LogUtil.d("editText.getText().toString() = " + editText.getText().toString());
			LogUtil.webViewCookie(webView.getUrl());
			
			// Not logged in shows the login prompt and nothing is sent.
			if(App.isLogin() == false)
			{
				alertShowLogin(activity);
			}
			else
			{
				// A comment of only whitespace is rejected with a dialog instead of being posted.
				if(editText.getText().toString().trim().length() > 0)
				{
					editText.clearFocus();
					// The keyboard is hidden before the request is sent.
					InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
					
					String url = App.getContext().getString(R.string.app_data_board_comment_reg_url);
					
					String dtmberIdx = App.getCookieDtNickIdx();
					// Even with a login, a missing nickname-index cookie leads to the login
					// prompt.
					if(dtmberIdx == null)
					{
						alertShowLogin(activity);
					}
					else
					{
						// Pipe characters are stripped from the nickname before it is used as a
						// prefix.
						String nick = nickTextView.getText().toString().replaceAll("\\|", "").trim();
						
						LogUtil.d("wv.getUrl() = " + webView.getUrl());
						// For a URL ending in "view?idx=42&page=1", the split gives "42&page=1"
						// and the next line cuts it to "42"; a URL without "idx=" or a null URL
						// throws here and is only logged by the outer catch, so nothing is posted.
						String htIdx = webView.getUrl().split("idx=")[1];
						htIdx = (htIdx.contains("&") == false) ? htIdx : htIdx.substring(0, htIdx.indexOf("&")); // 추가 parameter 제거
						
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("ht_idx", htIdx);
						params.put("comment_idx", 0);
						// This trimmed value is always overwritten below, so the untrimmed text is
						// sent: with nickname "Kim" and text "hi " the comment becomes
						// "Kim###SUDA###hi ".
						params.put("comment", editText.getText().toString().trim());
						params.put("Dt_NickIdx", dtmberIdx);
						
						if(nick.length() == 0)
						{
							params.put("comment", editText.getText().toString());
						}
						else
						{
							params.put("comment", nick + "###SUDA###" + editText.getText().toString());
							
						}
						
						LogUtil.d("params.toString() = " + params.toString());
						
						AQuery ajaxQuery = new AQuery(activity);
						
						// The parameters go to the comment URL and the response is parsed as a
						// JSONObject for the callback.
						ajaxQuery.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>()
						{
							@Override
							public void callback(String url, JSONObject object, AjaxStatus status) 
							{						
								try
								{
									LogUtil.d("url = " + url + "\nobject = " + object);
									LogUtil.d(status);
									
									// RESULT equal to "Y" in any case clears both fields; any
									// other value, a missing key or a null response lands in the
									// catch and shows the failure toast.
									if(object.getString("RESULT").equalsIgnoreCase("Y"))
									{
										nickTextView.setText("");
										editText.setText("");
									}
									else
									{
										throw new Exception();
									}
								}
								catch(Exception e)
								{
									LogUtil.e(e);
									
									Toast.makeText(activity, activity.getString(R.string.app_msg_board_comment_error_write_failed), Toast.LENGTH_SHORT).show();
								}
								finally
								{
									// Runs after both success and failure, so the page is always
									// reloaded once the server answers.
									webView.reload();
								}
							}
						}); 
					}				
				}
				else
				{
					DialogUtils.simpleDialog(activity, activity.getString(R.string.app_msg_board_comment_empty_comment));
				}				
			}			
		}
		catch(Throwable e)
		{
			LogUtil.e(e);
		}
	}

	/**
	 * Yes opens the account screen through AccountActivity; No only dismisses the dialog.
	 */
	public static void alertShowLogin(final Activity activity)
	{
		AlertDialog.Builder b = new AlertDialog.Builder(activity);
		b.setMessage(activity.getString(R.string.app_msg_board_comment_required_login));
        b.setNegativeButton(android.R.string.no, null);
        b.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				AccountActivity.startAccountActivity(activity);
			}
		});
        b.show();
	}
	
}
