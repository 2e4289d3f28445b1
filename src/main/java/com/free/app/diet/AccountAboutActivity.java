/*
 * Shows the signed-in user's account screen and the web pages tied to it. When logged in, a native
 * form is filled from a member-info request: email and nickname are decrypted, the grade picks a
 * badge and the resolution is shown as sent. Otherwise, and on the activity tab, a WebView shows
 * server pages that can call into WebViewBridge. Edits are checked, encrypted with the same key
 * and salt and posted. A confirm dialog then closes the screen through callbackHandler. A new
 * profile picture, from a file or a bitmap, is scaled to at most 960 pixels wide and saved as a
 * temp JPEG in thumbnailFile. It is then uploaded on a background thread, with the result shown
 * back on the UI thread. The static instance field lets code outside this activity reach the live
 * screen while it exists.
 */
package com.free.app.diet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.media.ExifInterface;
import android.net.NetworkInfo.State;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.free.app.diet.bridge.WebViewBridge;
import com.free.app.diet.object.NewMenuberInfo;
import com.google.gson.Gson;
import com.elrotec.android.security.StringEncrypter;
import com.elrotec.android.ui.LoadingDialog;
import com.elrotec.android.util.AndroidUtil;
import com.elrotec.android.util.DateUtil;
import com.elrotec.android.util.DialogUtils;
import com.elrotec.android.util.ImageUtils;
import com.elrotec.android.util.LogUtil;
import com.elrotec.android.util.MultipartUtility;
import com.elrotec.android.util.VirtualKeyboardLayout;
import com.elrotec.android.util.VirtualKeyboardLayout.VirtualKeyboardListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Lint warnings for turning on JavaScript in the WebView and for newer-API calls are silenced for
 * the whole class.
 */
@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
public class AccountAboutActivity extends Activity implements OnClickListener, VirtualKeyboardListener
{
	// Intent extra key read in onCreate; only the value 1 switches to the activity tab at start,
	// and any other value or no extra keeps the info tab.
	public static final String	INTENT_EXTRA_TAB_INDEX	= "INTENT_EXTRA_TAB_INDEX";
	// Holds the live screen so code elsewhere can call the public picture methods; set at the
	// start of onCreate and cleared in onDestroy, so callers must check for null.
	public static AccountAboutActivity instance;
	
	private ImageButton topBackImageButton, topLogoutImageButton, tabMyInfoImageButton, tabMyActiveInfoImageButton;
	private LinearLayout webViewLayout;
	private RelativeLayout contentsLayout;
	ProgressBar webViewProgressBar;
	
	private ImageButton cameraImageButton, modifyImageButton, cancelImageButton;
	TextView emailTextView;
	EditText nickNameEditText, promiseEditText;
	private EditText passwordEditText, newPasswordEditText, reNewPasswordEditText;
	private TextView memberShipCancelTextView, topTitleTextView;
	
	ImageView thumbnailImageView, gradeImageView;
	File thumbnailFile;
	
	WebView	webView;
	
	// Indexed by grade minus one: grade 1 picks index 0 and grade 5 picks index 4, so only grades
	// 1 to 5 have a badge.
	static final int[]	GRADE_IMAGE_RES_ID	=
											{
												R.drawable.img_master_01,
												R.drawable.img_master_02,
												R.drawable.img_master_03,
												R.drawable.img_master_04,
												R.drawable.img_master_05
											};
	
	// Null until the first member-info response parses. It is assigned before the result flag is
	// checked, and onClickTabMyInfo refetches only while it is still null.
	NewMenuberInfo		newMemberInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try
		{
			// Set before any other setup so the static handle exists even if a later step throws
			// into the catch below.
			AccountAboutActivity.instance = this;
			
			setContentView(new VirtualKeyboardLayout(this, R.layout.activity_account_about));
			
			this.topBackImageButton = (ImageButton) findViewById(R.id.top_back_imagebutton);
			this.topTitleTextView = (TextView) findViewById(R.id.top_title_textview);
			this.topLogoutImageButton = (ImageButton) findViewById(R.id.top_logout_imagebutton);
			
			this.tabMyInfoImageButton = (ImageButton) findViewById(R.id.tab_my_info_imagebutton);
			this.tabMyActiveInfoImageButton = (ImageButton) findViewById(R.id.tab_my_active_info_imagebutton);
			
			this.webViewLayout = (LinearLayout) findViewById(R.id.webview_layout);
			this.webViewProgressBar = (ProgressBar) findViewById(R.id.webview_progressbar);
			this.webView = (WebView) findViewById(R.id.webview);
			
			this.contentsLayout = (RelativeLayout) findViewById(R.id.account_about_layout);
			this.thumbnailImageView = (ImageView) findViewById(R.id.thumbnail_imageview);
			this.cameraImageButton = (ImageButton) findViewById(R.id.camera_imagebutton);
			
			this.gradeImageView = (ImageView) findViewById(R.id.grade_imageview);
			this.emailTextView = (TextView) findViewById(R.id.email_edittext);
			this.nickNameEditText = (EditText) findViewById(R.id.nickname_edittext);
			this.promiseEditText = (EditText) findViewById(R.id.promise_edittext);
			this.passwordEditText = (EditText) findViewById(R.id.password_edittext);
			this.newPasswordEditText = (EditText) findViewById(R.id.new_password_edittext);
			this.reNewPasswordEditText = (EditText) findViewById(R.id.re_new_password_edittext);
			
			this.modifyImageButton = (ImageButton) findViewById(R.id.modify_imagebutton);
			this.cancelImageButton = (ImageButton) findViewById(R.id.cancel_imagebutton);
			this.memberShipCancelTextView = (TextView) findViewById(R.id.membership_cancel_textview);
			
			this.topBackImageButton.setOnClickListener(this);
			this.topLogoutImageButton.setOnClickListener(this);
			
			this.tabMyInfoImageButton.setOnClickListener(this);
			this.tabMyActiveInfoImageButton.setOnClickListener(this);
			
			this.thumbnailImageView.setOnClickListener(this);
			this.cameraImageButton.setOnClickListener(this);
			this.modifyImageButton.setOnClickListener(this);
			this.cancelImageButton.setOnClickListener(this);
			this.memberShipCancelTextView.setOnClickListener(this);
			
			
			this.nickNameEditText.setClickable(true);
			
			
			WebSettings webSettings = this.webView.getSettings();
			// JavaScript and DOM storage are needed by the loaded pages and the bridge;
			// LOAD_NO_CACHE makes every page load come from the network rather than the cache.
			webSettings.setJavaScriptEnabled(true);
			webSettings.setDomStorageEnabled(true);
			webSettings.setAllowFileAccess(true);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			webSettings.setAppCacheEnabled(true);
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webSettings.setDefaultTextEncodingName("UTF-8");
			
			// Pages loaded here reach WebViewBridge through the JavaScript name DietBridge, so the
			// page scripts and this name must match.
			this.webView.addJavascriptInterface(new WebViewBridge(this, this.webView), "DietBridge");
			this.webView.setWebChromeClient(new CustomWebChromeClient());
			this.webView.setWebViewClient(new CustomWebViewClient());
			
			// Login state picks the starting view: the native form with the logout button, or the
			// web index page with the logout button hidden.
			if(App.isLogin())
			{
				this.webView.setVisibility(View.GONE);
				this.contentsLayout.setVisibility(View.VISIBLE);
				
				this.topLogoutImageButton.setVisibility(View.VISIBLE);
				
				this.topTitleTextView.setText(getString(R.string.top_title_myinfo));
				this.tabMyInfoImageButton.setSelected(true);
				// Starts the asynchronous member-info load; the form fields stay empty until its
				// callback runs.
				netReqNewMemberInfo();
				
				LogUtil.d("tabIndex = " + getIntent().getIntExtra(INTENT_EXTRA_TAB_INDEX, -1));
				// Runs after the info request has started, so with tab index 1 the web tab shows
				// while the form still fills in behind it.
				if(getIntent().getIntExtra(INTENT_EXTRA_TAB_INDEX, -1) == 1) onClickTabMyActiveInfo();
			}
			else
			{
				this.webView.setVisibility(View.VISIBLE);
				this.contentsLayout.setVisibility(View.GONE);
				
				this.topLogoutImageButton.setVisibility(View.GONE);
				// Not logged in: only the web page is shown, and the native form stays hidden.
				this.webView.loadUrl(getString(R.string.phonegap_index_url));
			}
		}
		catch (Throwable e)
		{
			// Any failure during setup is only logged, so the screen may be left partly wired.
			LogUtil.e(e);
		}
	}
	
	@Override
	protected void onDestroy()
	{
		// The WebView is detached from its parent before destroy(), and the field is nulled so a
		// repeated call skips this block.
		if(this.webView != null)
		{
			this.webViewLayout.removeView(this.webView);
			this.webView.destroy();
			this.webView = null;
		}
		// Cleared so outside callers stop reaching a finished activity.
		AccountAboutActivity.instance = null;
		super.onDestroy();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Override
	public void onBackPressed()
	{
		try
		{
			// On the info tab with the web page showing, as after opening the membership-cancel
			// page, back returns to the native form instead of closing.
			if(this.tabMyInfoImageButton.isSelected() && this.webView.getVisibility() == View.VISIBLE)
			{
				this.contentsLayout.setVisibility(View.VISIBLE);
				this.webView.setVisibility(View.GONE);
			}
			else
			{
				// Before closing, an open MemberInfoActivity is told to reload so it reflects
				// edits made here.
				if(MemberInfoActivity.instance != null) MemberInfoActivity.instance.reload();
				finish();
			}
		}
		catch (Throwable e)
		{
			LogUtil.e(e);
		}
	}
	
	@Override
	public void onClick(View v)
	{
		LogUtil.d("v = " + v.toString());
		
		// Views are matched by identity; the cancel button behaves like back, and the camera
		// button opens a separate picture popup activity.
		if(v.equals(this.topBackImageButton)) onBackPressed();
		else if(v.equals(this.topLogoutImageButton)) onClickLogout();
		else if(v.equals(this.tabMyInfoImageButton)) onClickTabMyInfo();
		else if(v.equals(this.tabMyActiveInfoImageButton)) onClickTabMyActiveInfo();
		else if(v.equals(this.cameraImageButton)) startActivity(new Intent(this, AccountAboutPicturePopupActivity.class));
		else if(v.equals(this.modifyImageButton)) netReqNewMemberEdit();
		else if(v.equals(this.cancelImageButton)) onBackPressed();
		else if(v.equals(this.memberShipCancelTextView)) onClickMemberShipCancel();
	}
	
	@Override
	public void onVirtualKeyboardEvent(boolean isShow)
	{
		// While logged in, the membership-cancel link is hidden when the on-screen keyboard shows
		// and restored when it hides.
		if(App.isLogin())
		{
			if(isShow) this.memberShipCancelTextView.setVisibility(View.GONE);
			else this.memberShipCancelTextView.setVisibility(View.VISIBLE);
		}
	}
	
	/*
	 * 회원정보 로딩
	 */
	private void netReqNewMemberInfo()
	{
		try
		{
			// Any network state other than UNKNOWN counts as online; with UNKNOWN no request is
			// sent and a dialog is shown.
			if(AndroidUtil.getNetworkState(this)!=State.UNKNOWN){
			// The loading dialog is hidden in the callback's finally block, so every response path
			// clears it.
			LoadingDialog.show(this, true);
		
			String url = getString(R.string.server_url_mobile_newMemberInfoXml);
			LogUtil.d("app info url = " + url);
			
			Map<String, Object> params = new HashMap<String, Object>();
			// The member is identified only by the nick index taken from the login cookie.
			params.put("Dt_NickIdx", App.getCookieDtNickIdx());
			LogUtil.d("params.toString() = " + params.toString());
			
			new AQuery(this).ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>()
			{
				@Override
				public void callback(String url, JSONObject object, AjaxStatus status)
				{
					try
					{
						LogUtil.d("url = " + url + "\nobject = " + object);
						LogUtil.d(status);
						
						// A non-200 status is turned into an exception so it reaches the shared
						// error dialog in the catch below.
						if(status.getCode() != 200) throw new IOException("서버 응답 오류." );
						
						newMemberInfo = new Gson().fromJson(object.toString(), NewMenuberInfo.class);
						LogUtil.d("info = " + newMemberInfo.toString());
						
						// The result flag must equal Y, ignoring case; anything else goes to the
						// error dialog, though newMemberInfo has already been replaced.
						if(!newMemberInfo.getResult().equalsIgnoreCase("Y")) throw new RemoteException("결과 값 N");
						
						// Only a thumbnail URL containing http is loaded; with AQuery's memCache
						// false and fileCache true, the image is cached on disk but not in memory.
						if (newMemberInfo.getThumbnailUrl().contains("http")) {
							new AQuery(AccountAboutActivity.this)//
									.id(thumbnailImageView)
									.image(newMemberInfo
											.getThumbnailUrl(),
											false, true);
						}
						
						// A non-numeric grade throws NumberFormatException, and a grade outside 1
						// to 5 throws on the array index. Either way the catch shows the error
						// dialog, and the email, nickname and resolution below are not filled.
						int grate = Integer.parseInt(newMemberInfo.getMemberGrade());
						App.setMemberGrade(grate);
						gradeImageView.setImageResource(GRADE_IMAGE_RES_ID[grate - 1]);
						
						// The same key and salt resources are used by netReqNewMemberEdit to
						// encrypt, so both directions must agree.
						StringEncrypter encrypter = new StringEncrypter(App.getContext().getString(R.string.encrypt_key),
								App.getContext().getString(R.string.encrypt_salt));
						LogUtil.d("encrypter.decrypt(info.getEmail()) = " + encrypter.decrypt(newMemberInfo.getEmail()));
						LogUtil.d("encrypter.decrypt(info.getNickName()) = " + encrypter.decrypt(newMemberInfo.getNickName()));
						emailTextView.setText(encrypter.decrypt(newMemberInfo.getEmail()));
						nickNameEditText.setText(encrypter.decrypt(newMemberInfo.getNickName()));
						// The resolution arrives and is sent back unencrypted, unlike the email
						// and nickname.
						promiseEditText.setText(newMemberInfo.getResolution());
					}
					catch (Exception e)
					{
						LogUtil.e(e);
						DialogUtils.showDialog(AccountAboutActivity.this, getString(R.string.dialog_info),
								getString(R.string.error_app_info), getString(R.string.dialog_ok));
					}
					finally
					{
						LoadingDialog.hide();
					}
				}
			});
		}
		else
		{
			DialogUtils.simpleDialog(this, getString(R.string.dialog_network_unknown));
		}
		}
		catch (Exception e)
		{
			LogUtil.e(e);
			// Reached only if the request cannot be set up; failures inside the callback are
			// handled there.
			Toast.makeText(this, getString(R.string.error_app_info), Toast.LENGTH_SHORT).show();
		}
	}
	
	private void onClickLogout()
	{
		try
		{
			Builder builder = new Builder(this);
			builder.setMessage(getString(R.string.dialog_logout));
			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					try
					{
						if(AndroidUtil.getNetworkState(AccountAboutActivity.this)!=State.UNKNOWN){
							// The web logout page is loaded first, then the local login is
							// cleared, the grade is set to 0 and the other member screens are
							// finished; this activity itself stays open.
							AccountAboutActivity.this.webView.loadUrl(App.getContext().getString(R.string.phonegap_login_logout_url));
							App.setLogin(null);
							App.setMemberGrade(0);
							
							LogUtil.d("ProfileActivity.instance = " + ProfileActivity.instance);
							if(ProfileActivity.instance != null) ProfileActivity.instance.finish();
							if(MemberInfoActivity.instance != null) MemberInfoActivity.instance.finish();
						}
						else
						{
							// Offline: logout is not attempted and the login state is left as it
							// was.
							Toast.makeText(AccountAboutActivity.this, getString(R.string.error_app_info), Toast.LENGTH_SHORT).show();
						}
					}
					catch (Throwable e)
					{
						LogUtil.e(e);
					}
				}
			});
			// A null listener means cancel only dismisses the dialog.
			builder.setNegativeButton(android.R.string.cancel, null);
			builder.show();
		}
		catch (Throwable e)
		{
			LogUtil.e(e);
		}
	}
	
	private void onClickTabMyInfo()
	{
		try
		{
			// Both the background and the selected flag change, because onBackPressed decides its
			// branch from the selected flag.
			this.tabMyInfoImageButton.setBackgroundResource(R.drawable.btn_tab_select);
			this.tabMyActiveInfoImageButton.setBackgroundResource(R.drawable.btn_tab);
			
			this.tabMyInfoImageButton.setSelected(true);
			this.tabMyActiveInfoImageButton.setSelected(false);
			
			if(App.isLogin())
			{
				this.webView.setVisibility(View.GONE);
				this.contentsLayout.setVisibility(View.VISIBLE);
				
				this.topLogoutImageButton.setVisibility(View.VISIBLE);
				
				// The member info is fetched again only if no response has ever parsed.
				if(newMemberInfo == null) netReqNewMemberInfo();
			}
			else
			{
				this.webView.setVisibility(View.VISIBLE);
				this.contentsLayout.setVisibility(View.GONE);
				
				this.topLogoutImageButton.setVisibility(View.GONE);
				this.webView.loadUrl(getString(R.string.phonegap_index_url));
			}
		}
		catch (Throwable e)
		{
			LogUtil.e(e);
		}
	}
	
	private void onClickTabMyActiveInfo()
	{
		try
		{
			// The activity tab needs a login; otherwise a notice is shown and the tabs stay as
			// they were.
			if(App.isLogin())
			{
				this.tabMyInfoImageButton.setBackgroundResource(R.drawable.btn_tab);
				this.tabMyActiveInfoImageButton.setBackgroundResource(R.drawable.btn_tab_select);
				
				this.tabMyInfoImageButton.setSelected(false);
				this.tabMyActiveInfoImageButton.setSelected(true);
				
				this.webView.setVisibility(View.VISIBLE);
				this.contentsLayout.setVisibility(View.GONE);
				
				// The logout button shows only with the native form, so it is hidden on the web
				// tab.
				this.topLogoutImageButton.setVisibility(View.GONE);
				this.webView.loadUrl(getString(R.string.phonegap_myinfo_url));
			}
			else
			{
				DialogUtils.simpleDialog(this, getString(R.string.myinfo_info));
			}
		}
		catch (Throwable e)
		{
			LogUtil.e(e);
		}
	}
	
	private void onClickMemberShipCancel()
	{
		try
		{
			// The cancel page opens in the WebView while the info tab stays selected, which lets
			// back return to the form.
			if(AndroidUtil.getNetworkState(this)!=State.UNKNOWN){
				this.contentsLayout.setVisibility(View.GONE);
				this.webView.setVisibility(View.VISIBLE);
				this.webView.loadUrl(App.getContext().getString(R.string.phonegap_membership_cancel_url));
				}
				else
				{
					Toast.makeText(this, getString(R.string.error_app_info), Toast.LENGTH_SHORT).show();
				}
		}
		catch (Throwable e)
		{
			LogUtil.e(e);
		}
	}
	// Shows page progress on the bar and turns JavaScript alert and confirm calls into native
	// dialogs.
	class CustomWebChromeClient extends WebChromeClient
	{
		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
			// Progress runs from 0 to 100 and only moves the bar; hiding the bar is done by the
			// WebViewClient.
			webViewProgressBar.setProgress(newProgress);
			if(newProgress == 100)
			{
				LogUtil.i("newProgress = " + newProgress);
			}
		}
		
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
		{
			// Returning true means this client answers the call, so result.confirm() must run or
			// the page script stays waiting; setCancelable(false) forces a button press.
			Builder builder = new Builder(AccountAboutActivity.this);
			builder.setMessage(message);
			builder.setCancelable(false);
			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					result.confirm();
				}
			});
			builder.show();
			return true;
		}
		
		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result)
		{
			// Same contract as the alert: OK maps to confirm() and Cancel to cancel(), so the page
			// sees true or false.
			Builder builder = new Builder(AccountAboutActivity.this);
			builder.setMessage(message);
			builder.setCancelable(false);
			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					result.confirm();
				}
			});
			builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					result.cancel();
				}
			});
			builder.show();
			return true;
		}
	}
	
	class CustomWebViewClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			LogUtil.d("view = " + view + ", url = " + url);
			// WebViewBridge.openForeignLink decides first; only when it returns false does the
			// default handling decide.
			return WebViewBridge.openForeignLink(view, url) || super.shouldOverrideUrlLoading(view, url);
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			LogUtil.d("view = " + view + ", url = " + url);
			
			// The bar is reset to 0 and shown on every page start, then hidden again on finish or
			// error.
			webViewProgressBar.setVisibility(View.VISIBLE);
			webViewProgressBar.setProgress(0);
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			LogUtil.d("view = " + view + ", errorCode = " + errorCode + ", description = " + description + ", failingUrl = " + failingUrl);
			
			// On a failed load, the failing URL is kept in the view's tag and the error page is
			// loaded. The equality check stops a loop if the error page itself fails.
			view.stopLoading();
			webViewProgressBar.setVisibility(View.GONE);
			if (getString(R.string.phonegap_webview_error_url).equals(failingUrl) == false) {
				view.setTag(failingUrl);
				view.loadUrl(getString(R.string.phonegap_webview_error_url));
			}
		}
		
		@Override
		public void onPageFinished(WebView view, String url)
		{
			LogUtil.d("view = " + view + ", url = " + url);
			webViewProgressBar.setVisibility(View.GONE);
			
			// History is cleared after each page, so the WebView keeps no back stack; back is
			// handled only by onBackPressed.
			view.clearHistory();
			LogUtil.webViewCookie(url);
		}
	}
	
	// Takes a picture file and runs the whole pipeline: read EXIF orientation, decode, scale,
	// rotate, save a temp JPEG, then upload in the background.
	public void responsePictureImageView(File file)
	{
		try
		{
			LogUtil.d("file = " + file);
			
			if(AndroidUtil.getNetworkState(this)!=State.UNKNOWN)
			{
				if(file != null && file.exists())
				{
					DateUtil.getDateTimeMills();
					// A failing ExifInterface constructor goes to the outer catch, which clears
					// thumbnailFile; a failing tag read only leaves orientation as UNDEFINED, so
					// no rotation is applied.
					final ExifInterface exif = new ExifInterface(file.getAbsolutePath());
					int orientation = ExifInterface.ORIENTATION_UNDEFINED;
					try
					{
						LogUtil.i("file.getAbsolutePath() = " + file.getAbsolutePath());
						LogUtil.i("file.length() = " + file.length());
						LogUtil.i("ExifInterface.ORIENTATION_ROTATE_90 = " + ExifInterface.ORIENTATION_ROTATE_90);
						LogUtil.i("ExifInterface.ORIENTATION_ROTATE_180 = " + ExifInterface.ORIENTATION_ROTATE_180);
						LogUtil.i("ExifInterface.ORIENTATION_ROTATE_270 = " + ExifInterface.ORIENTATION_ROTATE_270);
						orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
						LogUtil.i("orientation = " + orientation);
						LogUtil.i("exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH) = " + exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH));
						LogUtil.i("exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH) = " + exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH));
					}
					catch (Throwable e)
					{
						LogUtil.e(e);
					}
					
					// RGB_565 uses two bytes per pixel and drops alpha; inSampleSize 1 decodes at
					// full resolution before the manual downscale below.
					Options options = new Options();
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					options.inSampleSize = 1;
					options.inPurgeable = true;
					
					// decodeFile returns null for an unreadable image; the getWidth call then
					// throws into the outer catch, which clears thumbnailFile.
					Bitmap src = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
					LogUtil.e("src.width = " + src.getWidth() + ", h = " + src.getHeight());
					
					/*
					 * 해상도 최대 960으로 세팅한다.
					 */
					final int maxWidth = 960 < src.getWidth() ? 960 : src.getWidth();
					// The height keeps the aspect ratio with integer division: a 3264x2448 photo
					// becomes 960 x (2448*960)/3264 = 960x720, while a 640x480 one keeps its size.
					Bitmap bitmap = Bitmap.createScaledBitmap(src, maxWidth, (src.getHeight() * maxWidth) / src.getWidth(), true);
					LogUtil.e("bitmap.width = " + bitmap.getWidth() + ", h = " + bitmap.getHeight());
					
					// Rotation is applied after scaling, so it works on the smaller bitmap; normal
					// or undefined orientation leaves it unchanged.
					switch (orientation)
					{
						case ExifInterface.ORIENTATION_ROTATE_90:
							bitmap = ImageUtils.getRotatedBitmap(bitmap, 90);
							break;
						case ExifInterface.ORIENTATION_ROTATE_180:
							bitmap = ImageUtils.getRotatedBitmap(bitmap, 180);
							break;
						case ExifInterface.ORIENTATION_ROTATE_270:
							bitmap = ImageUtils.getRotatedBitmap(bitmap, 270);
							break;
					}
					
					// A new temp file named by the current millis is written each time;
					// thumbnailFile is shared with the upload thread and the UI callbacks below.
					this.thumbnailFile = new File(App.getDirTempPath() + File.separator + DateUtil.getDateTimeMills() + ".jpg");
					FileOutputStream fos = null;
					try
					{
						fos = new FileOutputStream(this.thumbnailFile);
						// A write failure is only logged, and the upload below still runs with
						// whatever the file holds.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					}
					catch (Throwable e)
					{
						LogUtil.e(e);
					}
					finally
					{
						try
						{
							if(fos != null) fos.close();
						}
						catch (Throwable e)
						{
							LogUtil.e(e);
						}
					}
					
					final Bitmap thumbnailBitMap = bitmap;
					// Every later path hides this dialog: the success runnable's finally, the
					// failure runnable, or the catch if the thread cannot start.
					LoadingDialog.show(this, true);
					try
					{
						// The multipart upload blocks, so it runs off the UI thread; all view and
						// dialog work is posted back through runOnUiThread.
						new Thread(new Runnable()
						{
							@Override
							public void run()
							{
								try
								{
									{
										final String url = getString(R.string.server_url_mobile_newMemberTempImageUpdateXml);
										LogUtil.d("app info url = " + url);
										LogUtil.d("thumbnailFile = " + thumbnailFile);
										
										MultipartUtility multipart = new MultipartUtility(url, "utf-8");
										// The nick index identifies the member, and the image goes
										// in the user_img part.
										multipart.addFormField("Dt_NickIdx", App.getCookieDtNickIdx());
										multipart.addFormField("dumy", "dumy");
										multipart.addFilePart("user_img", thumbnailFile);
										
										// finish() sends the request and returns the response
										// body, which must be JSON with RESULT and MSG keys.
										final String result = multipart.finish();
										LogUtil.i("result = " + result);
										
										runOnUiThread(new Runnable()
										{
											@Override
											public void run()
											{
												try
												{
													JSONObject jsonObject = new JSONObject(result);
													String RESULT = jsonObject.getString("RESULT");
													String MSG = jsonObject.getString("MSG");
													
													// If RESULT does not contain Y, thumbnailFile is
													// cleared, yet the new bitmap is still shown along
													// with the server's message.
													if(!RESULT.contains("Y")) thumbnailFile = null;
													
													thumbnailImageView.setImageBitmap(thumbnailBitMap);
													DialogUtils.simpleDialog(AccountAboutActivity.this, MSG);
												}
												catch (Throwable e)
												{
													LogUtil.e(e);
												}
												finally
												{
													LoadingDialog.hide();
												}
											}
										});
									}
								}
								catch (Throwable e)
								{
									LogUtil.e(e);
									
									// Any upload or network failure clears the file, hides the
									// loading dialog and asks the user to retry, all on the UI
									// thread.
									runOnUiThread(new Runnable()
									{
										@Override
										public void run()
										{
											try
											{
												thumbnailFile = null;
												
												LoadingDialog.hide();
												DialogUtils.simpleDialog(AccountAboutActivity.this, getString(R.string.error_retry));
											}
											catch (Throwable e)
											{
												LogUtil.e(e);
											}
										}
									});
								}
							}
						}).start();
					}
					catch (Throwable e)
					{
						// Reached only if the thread cannot be started, so the dialog is hidden
						// here instead of in the runnables.
						this.thumbnailFile = null;
						LoadingDialog.hide();
						LogUtil.e(e);
					}
				}
				else
				{
					// A null or missing file just shows a notice; nothing is uploaded and
					// thumbnailFile keeps its previous value.
					DialogUtils.simpleDialog(this, getString(R.string.account_about_no_file_info));
				}
			}
			else
			{
				Toast.makeText(this, R.string.dialog_network_unknown, Toast.LENGTH_SHORT).show();
			}
		}
		catch (Throwable e)
		{
			LogUtil.e(e);
			this.thumbnailFile = null;
		}
	}
	
	// Bitmap version of the same pipeline for an already decoded image; no EXIF is read here, so
	// orientation stays UNDEFINED and the switch leaves src unrotated.
	public void responsePictureImageView(Bitmap bitmap)
	{
		try
		{
			LogUtil.d("bitmap = " + bitmap);
			
			if(AndroidUtil.getNetworkState(this)!=State.UNKNOWN)
			{
				if(bitmap != null)
				{
					DateUtil.getDateTimeMills();
					int orientation = ExifInterface.ORIENTATION_UNDEFINED;
					
					/*
					 * 해상도 최대 960으로 세팅한다.
					 */
					final int maxWidth = 960 < bitmap.getWidth() ? 960 : bitmap.getWidth();
					// Same 960-pixel width cap and integer height scaling as the file version,
					// such as 1920x1080 becoming 960x540.
					Bitmap src = Bitmap.createScaledBitmap(bitmap, maxWidth, (bitmap.getHeight() * maxWidth) / bitmap.getWidth(), true);
					LogUtil.e("bitmap.width = " + src.getWidth() + ", h = " + src.getHeight());
					
					switch (orientation)
					{
						case ExifInterface.ORIENTATION_ROTATE_90:
							src = ImageUtils.getRotatedBitmap(src, 90);
							break;
						case ExifInterface.ORIENTATION_ROTATE_180:
							src = ImageUtils.getRotatedBitmap(src, 180);
							break;
						case ExifInterface.ORIENTATION_ROTATE_270:
							src = ImageUtils.getRotatedBitmap(src, 270);
							break;
					}
					
					// Written to a new millis-named temp file that the upload thread reads through
					// the shared field.
					this.thumbnailFile = new File(App.getDirTempPath() + File.separator + DateUtil.getDateTimeMills() + ".jpg");
					FileOutputStream fos = null;
					try
					{
						fos = new FileOutputStream(this.thumbnailFile);
						src.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					}
					catch (Throwable e)
					{
						LogUtil.e(e);
					}
					finally
					{
						try
						{
							if(fos != null) fos.close();
						}
						catch (Throwable e)
						{
							LogUtil.e(e);
						}
					}
					
					final Bitmap thumbnailBitMap = src;
					// Hidden by the success finally, the failure runnable or the thread-start
					// catch, as in the file version.
					LoadingDialog.show(this, true);
					try
					{
						new Thread(new Runnable()
						{
							@Override
							public void run()
							{
								try
								{
									{
										final String url = getString(R.string.server_url_mobile_newMemberTempImageUpdateXml);
										LogUtil.d("app info url = " + url);
										LogUtil.d("thumbnailFile = " + thumbnailFile);
										
										MultipartUtility multipart = new MultipartUtility(url, "utf-8");
										multipart.addFormField("Dt_NickIdx", App.getCookieDtNickIdx());
										multipart.addFormField("dumy", "dumy");
										multipart.addFilePart("user_img", thumbnailFile);
										
										final String result = multipart.finish();
										LogUtil.i("result = " + result);
										
										runOnUiThread(new Runnable()
										{
											@Override
											public void run()
											{
												try
												{
													JSONObject jsonObject = new JSONObject(result);
													String RESULT = jsonObject.getString("RESULT");
													String MSG = jsonObject.getString("MSG");
													
													// A result without Y clears thumbnailFile, but the
													// bitmap is still displayed and the message shown.
													if(!RESULT.contains("Y")) thumbnailFile = null;
													
													thumbnailImageView.setImageBitmap(thumbnailBitMap);
													DialogUtils.simpleDialog(AccountAboutActivity.this, MSG);
												}
												catch (Throwable e)
												{
													LogUtil.e(e);
												}
												finally
												{
													LoadingDialog.hide();
												}
											}
										});
									}
								}
								catch (Throwable e)
								{
									LogUtil.e(e);
									
									runOnUiThread(new Runnable()
									{
										@Override
										public void run()
										{
											try
											{
												// Upload failure clears the file and shows the retry
												// message on the UI thread.
												thumbnailFile = null;
												
												LoadingDialog.hide();
												DialogUtils.simpleDialog(AccountAboutActivity.this, getString(R.string.error_retry));
											}
											catch (Throwable e)
											{
												LogUtil.e(e);
											}
										}
									});
								}
							}
						}).start();
					}
					catch (Throwable e)
					{
						this.thumbnailFile = null;
						LoadingDialog.hide();
						LogUtil.e(e);
					}
				}
				else
				{
					// A null bitmap only shows a notice.
					DialogUtils.simpleDialog(this, getString(R.string.account_about_no_file_info));
				}
			}
			else
			{
				Toast.makeText(this, R.string.dialog_network_unknown, Toast.LENGTH_SHORT).show();
			}
		}
		catch (Throwable e)
		{
			LogUtil.e(e);
			this.thumbnailFile = null;
		}
	}
	
	// Asks the server to remove the member's picture; unlike the other requests, it neither checks
	// the network nor shows a loading dialog.
	public void deletePictureImageView()
	{
		try
		{
			String url = getString(R.string.server_url_mobile_newMemberDelImageXml);
			LogUtil.d("url = " + url);
			
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("Dt_NickIdx", App.getCookieDtNickIdx());
			LogUtil.d("params.toString() = " + params.toString());
			
			new AQuery(this).ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>()
			{
				@Override
				public void callback(String url, JSONObject object, AjaxStatus status)
				{
					try
					{
						LogUtil.d("call url = " + url + "\nobject = " + object);
						LogUtil.d(status);
						
						// When the request fails and object is null, this throws and the catch
						// only logs, so no dialog appears.
						String RESULT = object.getString("RESULT");
						
						// Only a Y result, ignoring case, clears the shown image and
						// thumbnailFile; the server's message is shown either way.
						if(RESULT.equalsIgnoreCase("Y"))
						{
							thumbnailImageView.setImageBitmap(null);
							thumbnailFile = null;
						}
						
						final String MSG = object.getString("MSG");
						DialogUtils.simpleDialog(AccountAboutActivity.this, MSG);
					}
					catch (Throwable e)
					{
						LogUtil.e(e);
					}
				}
			});
		}
		catch (Throwable e)
		{
			LogUtil.e(e);
		}
	}
	
	private void netReqNewMemberEdit()
	{
		try
		{
			// Checks the form, then posts the nickname, current password, resolution and, if
			// given, a new password.
			final String nickName, password, promise, newPassword, reNewPassword;
			
			nickName = this.nickNameEditText.getText().toString().trim();
			password = this.passwordEditText.getText().toString().trim();
			promise = this.promiseEditText.getText().toString().trim();
			newPassword = this.newPasswordEditText.getText().toString().trim();
			reNewPassword = this.reNewPasswordEditText.getText().toString().trim();
			
			LogUtil.d("nickName = " + nickName);
			LogUtil.d("promise = " + promise);
			
			// Checks run in order: nickname, then current password, then the new-password match.
			// Two empty new-password fields match, so the edit goes ahead and keeps the old
			// password.
			if(nickName.length() == 0) DialogUtils.simpleDialog(this, getString(R.string.input_nick_empty));
			else if(password.length() == 0) DialogUtils.simpleDialog(this, getString(R.string.input_password_empty));
			else if(!newPassword.equals(reNewPassword)) DialogUtils.simpleDialog(this, getString(R.string.account_about_pw_mismatch_info));
			else
			{
				// Focus is cleared from the text fields, including the password fields, before the
				// request is sent.
				this.nickNameEditText.clearFocus();
				this.passwordEditText.clearFocus();
				this.newPasswordEditText.clearFocus();
				this.reNewPasswordEditText.clearFocus();
				
				if(AndroidUtil.getNetworkState(this)!=State.UNKNOWN){
					LoadingDialog.show(this, true);

				String url = getString(R.string.server_url_mobile_newMemberEditXml);
				LogUtil.d("app info url = " + url);
				
				StringEncrypter encrypter = new StringEncrypter(App.getContext().getString(R.string.encrypt_key),
						App.getContext().getString(R.string.encrypt_salt));
				
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("Dt_NickIdx", App.getCookieDtNickIdx());
				// The current password and the nickname are sent encrypted with the same key and
				// salt used to decrypt the member info; the resolution is sent as plain text.
				params.put("user_pwd", encrypter.encrypt(password));
				params.put("nickname", encrypter.encrypt(nickName));
				params.put("resolution", promise);
				// new_user_pwd is added only when a new password was typed, so leaving it empty
				// keeps the old one.
				if(newPassword.length() > 0) params.put("new_user_pwd", encrypter.encrypt(newPassword));

				LogUtil.d("params.keySet() = " + params.keySet());
				
				new AQuery(this).ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>()
				{
					@Override
					public void callback(String url, JSONObject object, AjaxStatus status)
					{
						try
						{
							LogUtil.d("call url = " + url + "\nobject = " + object);
							LogUtil.d(status);
							
							// Both keys are read before the status check, so a response without
							// them throws into the catch, which logs and shows no dialog.
							final String MSG = object.getString("MSG");
							final String RESULT = object.getString("RESULT");
							
							// Success needs status 200 and RESULT exactly Y, with case counted,
							// unlike the member-info check.
							if(status.getCode() != 200 || !RESULT.equals("Y"))
							{
								DialogUtils.simpleDialog(AccountAboutActivity.this, MSG);
							}
							else
							{
								// On success, the confirm dialog gets callbackHandler, which is
								// what closes the screen.
								DialogUtils.showCallbackConfirmDialog(AccountAboutActivity.this, MSG, callbackHandler);
							}
						}
						catch (Exception e)
						{
							LogUtil.e(e);
						}
						finally
						{
							// Runs on every callback path, including a null response that throws
							// above.
							LoadingDialog.hide();
						}
					}
				});
				
			}
			else
			{
				DialogUtils.simpleDialog(this, getString(R.string.dialog_network_unknown));
			}
			}
		}
		catch (Exception e)
		{
			LogUtil.e(e);
			// Reached when setup fails before the request is sent; the loading dialog may already
			// be showing if encryption threw.
			DialogUtils.simpleDialog(this, getString(R.string.error_retry));
		}
	}
	
	/*
	 * 수정 완료 확인 다이얼로그에서 확인을 누르면 화면을 닫는다.
	 */
	Handler callbackHandler = new Handler()
	{
		// Only what equal to 10000 finishes the activity; any other message is logged and ignored.
		@Override
		public void handleMessage(Message msg)
		{
			try
			{
				LogUtil.e(msg.toString());
				
				switch (msg.what)
				{
					case 10000 :
						finish();
						break;
				}
			}
			catch (Throwable e)
			{
				LogUtil.e(e);
			}
		}
	};
}
