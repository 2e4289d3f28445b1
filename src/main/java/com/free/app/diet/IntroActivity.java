/*
 * Runs the launch screen: it shows the version label, reads links the app was opened with, sets up
 * push registration, then fetches app info from a server before moving on. The info request is
 * posted 300 ms after onCreate; its callback stores the parsed result in AppInfoEnum.INSTANCE and
 * asks showIntroAlert whether an update notice was shown. If no notice was shown, or the request
 * or parsing fails, startMain opens the main or password screen right away. Otherwise the notice's
 * buttons decide between exiting the app, opening the info URL and continuing.
 */
package com.free.app.diet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.integration.app.info.AppInfoEnum;
import com.app.integration.app.info.AppInfoObject;
import com.free.app.diet.gcm.util.ServerUtilities;
import com.free.app.diet.log.NetLog;
import com.google.android.gcm.GCMRegistrar;
import com.google.gson.Gson;
import com.elrotec.android.security.StringEncrypter;
import com.elrotec.android.ui.LoadingDialog;
import com.elrotec.android.util.AndroidUtil;
import com.elrotec.android.util.DateUtil;
import com.elrotec.android.util.LogUtil;
import com.almemex.clientinterface.URQAController;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URLEncoder;

public class IntroActivity extends Activity {

	private TextView textView;

	/**
	 * Lock password read in onCreate from the "Diet" preferences; startMain goes to
	 * PasswordActivity whenever it is non-empty.
	 */
	String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.intro_activity);

      //=============================================================================  
    	URQAController.InitializeAndStartSession(getApplicationContext(), "YOUR_URQA_API_KEY", false);
      //=============================================================================  
        
        //푸시세팅=====================
		initPushSetting();
		//푸시세팅끝=======================
		
        //kakao link 참조 ================================
        checkKakaoLinkUrl();
        //kakao link 참조 끝================================
        
        findViewById(android.R.id.content).setBackgroundColor(Color.BLACK);
        
        // Holds the live activity from here until onDestroy sets it back to null.
        instance = this;

        textView = (TextView)findViewById(R.id.intro_content_layout_version_name);
        String pre_fix_text = "";
        // Both sides are the literal "GOOGLE", so the first branch runs and the label reads "G "
        // followed by the package version.
        if("GOOGLE".equals("GOOGLE")) {
        	pre_fix_text = "G";
        } else if("GOOGLE".equals("TSTORE")) {
        	pre_fix_text = "T";
        }
		String versionName = pre_fix_text + " " + AndroidUtil.getPackageVersion(this);	
		textView.setText(versionName);
		
		SharedPreferences prefs = getSharedPreferences("Diet", Activity.MODE_PRIVATE);
		password = prefs.getString("PREFERENCE_KEY_PASSWORD_TEXT", "");
		// Posted to the view's queue, so the app-info request starts only after onCreate has
		// returned and the layout is set.
		textView.postDelayed(new Runnable() {
			@Override
			public void run() {
				NetLog.netAppExec();
				netReqAppInfo();
			}
		}, 300);
	}
	
	@Override
	protected void onDestroy() {
		LogUtil.d("onDestory");
		instance = null;
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// Back leaves the whole app through App.exit rather than just closing this screen.
		App.exit();
	}
	
	//Intro================================================================
	public static IntroActivity instance;
	
	/**
	 * Only a NetworkInfo.State of UNKNOWN counts as offline here. Any other state starts the
	 * request, and that state blocks the app behind a non-cancelable dialog.
	 */
	final void netReqAppInfo() {
		try {
			
			//네트워크 체크
			if (AndroidUtil.getNetworkState(this) != NetworkInfo.State.UNKNOWN) {
				
				// Hidden again on every path through the callback, both after a good parse and
				// inside its catch.
				LoadingDialog.show(this, true);
				
				//appinfo url 얻고
				String url = "";
				
				LogUtil.d("app info url format = " + getString(R.string.app_info_url_format));
				// The format string gets three arguments in order: version code, package name and
				// the store name "GOOGLE".
				url = String.format(getString(R.string.app_info_url_format),
						AndroidUtil.getPackageVersionCode(this),
						getPackageName(),
						"GOOGLE");
				
				LogUtil.d("app info url = " + url);
				
				//요청하고
				new AQuery(this).ajax(url, JSONObject.class, new AjaxCallback<JSONObject>() {

					@Override
					public void callback(String url, JSONObject object, AjaxStatus status) {
						try {
							LogUtil.d("url = " + url + "\nobject = " + object);
							LogUtil.d(status);
							// A non-200 status is turned into an exception, so it takes the same
							// fallback as a parse failure: the dialog is hidden and
							// startMain(null) runs. A null body also ends there, through
							// object.toString().
							if (status.getCode() != HttpURLConnection.HTTP_OK) {
								throw new NullPointerException();
							}
							AppInfoObject object1 = new Gson().fromJson(object.toString(), AppInfoObject.class);
							AppInfoEnum.INSTANCE.setAppInfoObject(object1);
							LogUtil.d("appInfo.toString = " + AppInfoEnum.INSTANCE.toString());
							LogUtil.d("password set = " + !"".equals(password));
							LoadingDialog.hide();
							
							// The order matters. AppInfoEnum must hold the new object before this
							// call, because showIntroAlert and the dialog buttons read from it.
							boolean showUpdate = showIntroAlert();
							LogUtil.d("alertResult = " + showUpdate);
							// When a notice was shown, navigation is left to its buttons, so
							// calling startMain here as well would open the next screen twice.
							if (!showUpdate) {
								startMain(null);
							}
							
						} catch (Exception e) {
							LogUtil.e(e);
							LoadingDialog.hide();
							startMain(null);
						}
					}
				});	
				
			} else {
				
				//네트워크 없음
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(getString(R.string.network_cannot_available));
				builder.setCancelable(false);
				builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// With no network the only way out is exiting the app.
						App.exit();
					}
				});
				builder.show();
				
			}
		} catch (Exception e) {
			LogUtil.e(e);
			// Only errors thrown while building the request reach here. The user then stays on
			// this screen with a toast and no navigation.
			Toast.makeText(this, getString(R.string.network_is_unstable), Toast.LENGTH_SHORT).show();
		}
	}
		
	/**
	 * Picks the next screen from the stored password. A non-null url is then opened in a separate
	 * view intent, and in that case this activity is not finished.
	 */
	public void startMain(String url) {
		
		LogUtil.d("startMain()");
		
		if (password.equals("")) {

			Intent intent = new Intent(IntroActivity.this,MainActivity.class);
			// The main screen is started in a new task, while the password screen gets the
			// check-mode extra so it verifies rather than sets a password.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			
		} else {
			
			Intent intent = new Intent(IntroActivity.this,PasswordActivity.class);
			intent.putExtra("INTENT_PASSWORD_PROGRESS_KEY", "INTENT_PASSWORD_PROGRESS_VALUE_CHECK");
			startActivity(intent);
		}
		
		if (url != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setData(Uri.parse(url));
			startActivity(intent);
		} else {
			finish();
		}
	}
	
	
	/**
	 * Copies fields from the launch intent's data URI into static fields of MainActivity. Any
	 * error, such as a malformed number, is logged and the launch goes on normally.
	 */
	private void checkKakaoLinkUrl() {
		try{
			//카카오톡 링크 확인
	        LogUtil.intent(getIntent());
	        Uri uri = getIntent().getData();
	        
	        if (uri != null ) {
	        	
	        	LogUtil.d("uri.toString() = " + uri.toString());
	        	LogUtil.d("uri.getHost() = " + uri.getHost());
	        	LogUtil.d("uri.getPath() = " + uri.getPath());
	        	LogUtil.d("uri.getQuery() = " + uri.getQuery());
	        	LogUtil.d("uri.getFragment() = " + uri.getFragment());
	        	
	        	LogUtil.d("uri.getQueryParameter(\"menuId\") = " + uri.getQueryParameter("menuId"));
	        	LogUtil.d("uri.getQueryParameter(\"contentsId\") = " + uri.getQueryParameter("contentsId"));
	        	
	        	//kakao link url로부터 주요 정보 가져와서 url 만들기
	        	
	        	//mainmenu name
	        	String mainMenuName = uri.getQueryParameter("mainMenuName");
	        	// A link without mainMenuName is treated as a community link.
	        	if (mainMenuName == null) {mainMenuName = "COMMUNITY";}
	        	
	        	if (mainMenuName.equals("COMMUNITY")) {
	        		
		        	//menuid
		        	int menuid = Integer.parseInt(uri.getQueryParameter("menuId"));
		        	
		        	//make url
		        	String url = "";
		        	// Built as the detail board URL followed by contentsId. If menuId is missing
		        	// or not a number, the parseInt just before this throws, so
		        	// kakaoLinkCommunityUrl is left unset.
		        	url += getString(R.string.detail_board_url);
		        	url += uri.getQueryParameter("contentsId");
		        	
		        	LogUtil.d("url = " + url);
		        	
		        	MainActivity.kakaoLinkCommunityUrl = url;
		        	
	        	} else if (mainMenuName.equals("HOME_TRAINING")) {
	        		
	        		// These three fields are copied as given, so any of the last two may be null
	        		// if the link lacks that parameter.
	        		MainActivity.kakaoLinkTrainingParams = "HOME_TRAINING";
	        		MainActivity.kakaoLinkTrainingIdx = uri.getQueryParameter("menuId");
	        		MainActivity.kakaoLinkYoutubeIdx = uri.getQueryParameter("youtubeIdx");
	        		
	        	}
	        }
		}catch(Throwable e){
			LogUtil.e(e);
		}
	}
	
	//intro alert 보여주기
	final boolean showIntroAlert() {
		
		// Stays false on any exception, which makes the caller continue straight to
		// startMain(null).
		boolean result = false;
		try {
			LogUtil.d("IntegrationAppInfo.getUpdateYn() = " + AppInfoEnum.INSTANCE.getAppInfoObject().getUpdateYn());
			// A notice is considered only when updateYn is "Y", in any case.
			if (AppInfoEnum.INSTANCE.getAppInfoObject().getUpdateYn().equalsIgnoreCase("Y")) {
				
				SharedPreferences prefs = getSharedPreferences(PREFERENCE_NAME_INTRO, Activity.MODE_PRIVATE);
				// Both values are empty until showAlertDialog has stored them once.
				String saveDate = prefs.getString(PREFERENCE_KEY_INTRO_ALERT_DATE, "");
				String saveTime = prefs.getString(PREFERENCE_KEY_INTRO_ALERT_TIME, "");
				
				String currentDate = DateUtil.getDate();
				String currentTime = DateUtil.getTime();
				
				LogUtil.d("saveDate = |" + saveDate + "|, saveTime = |" + saveTime + "|");
				LogUtil.d("currentDate = " + currentDate + ", currentTime = " + currentTime);
				
				// A new day, or no saved date, always shows the notice again.
				if (!saveDate.equals(currentDate)) { // 달라지면
					showAlertDialog(currentDate, currentTime);
					result = true;
				} else {
					//alert할 시간 가져오기
					LogUtil.d("alertHour  = " + AppInfoEnum.INSTANCE.getAppInfoObject().getViewCnt());
					LogUtil.d("(currentTime - saveTime)  = " + (Integer.valueOf(currentTime) - Integer.valueOf(saveTime)));
					
					int alertMinute = 0;
					try {
						// Integer division of 24 by the view count. For example, a count of 3
						// gives 8, so the time difference must reach 800; a count of 5 gives 4, so
						// it must reach 400. A count of 0 throws, the catch keeps 0, and any
						// non-negative difference shows the notice.
						alertMinute = 24 / AppInfoEnum.INSTANCE.getAppInfoObject().getViewCnt();
					} catch (Exception e) {
						
					}
					LogUtil.d("alertHour = " + alertMinute);
					
					// Both times are parsed as integers. A value that does not parse throws into
					// the outer catch, so no notice is shown.
					if (Integer.valueOf(currentTime) - Integer.valueOf(saveTime) >= alertMinute * 100) {
						showAlertDialog(currentDate, currentTime);
						result = true;
					}
				}
				
			}
		} catch (Exception e) {
			LogUtil.e(e);
		}
		return result;
	}
	
	/**
	 * Saves when the notice was shown, then either shows the dialog or acts as its cancel button
	 * would.
	 */
	private void showAlertDialog(String currentDate, String currentTime) {
		try {
			//시간 저장
			SharedPreferences prefs = getSharedPreferences(PREFERENCE_NAME_INTRO, Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(PREFERENCE_KEY_INTRO_ALERT_DATE, currentDate);
			editor.putString(PREFERENCE_KEY_INTRO_ALERT_TIME, currentTime);
			// The time is stored before anything is shown, so the interval check in showIntroAlert
			// counts from this display.
			editor.commit();
			
			// With no version message nothing is shown, yet showIntroAlert still returns
			// true, so this goes on as the dialog's cancel button would.
			if (AppInfoEnum.INSTANCE.getAppInfoObject().getVersionMsg() != null) {
				
				//alert 보여주기
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.ok));
				builder.setCancelable(false);
				builder.setMessage(AppInfoEnum.INSTANCE.getAppInfoObject().getVersionMsg());
				// The OK button sits in the negative slot. When closeYn is "Y", it opens the info
				// URL if there is one and then exits. Otherwise it passes that URL on to
				// startMain.
				builder.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							LogUtil.d("IntegrationAppInfo.getCloseYn() = " + AppInfoEnum.INSTANCE.getAppInfoObject().getCloseYn());
							// A null closeYn throws here; the exception is only logged, so the
							// dialog closes without any navigation.
							if (AppInfoEnum.INSTANCE.getAppInfoObject().getCloseYn().equalsIgnoreCase("Y")) {
								
								//url로 이동
								if (AppInfoEnum.INSTANCE.getAppInfoObject().getUrl() != null) {
									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.setData(Uri.parse(AppInfoEnum.INSTANCE.getAppInfoObject().getUrl()));
									startActivity(intent);
								}
								
								App.exit();
							} else {
								startMain(AppInfoEnum.INSTANCE.getAppInfoObject().getUrl());
							}
						} catch (Exception e) {
							LogUtil.e(e);
						}
					}
				});
				// The cancel button never opens the URL. It either exits or continues with no URL.
				builder.setPositiveButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							LogUtil.d("IntegrationAppInfo.getCloseYn() = " + AppInfoEnum.INSTANCE.getAppInfoObject().getCloseYn());
							if (AppInfoEnum.INSTANCE.getAppInfoObject().getCloseYn().equalsIgnoreCase("Y")) {
								App.exit();
							} else {
								startMain(null);
							}
						} catch (Exception e) {
							LogUtil.e(e);
						}
					}
				});
				builder.show();
			} else if (AppInfoEnum.INSTANCE.getAppInfoObject().getCloseYn().equalsIgnoreCase("Y")) {
				// The same closeYn rule as the cancel button, applied with no dialog.
				App.exit();
			} else {
				startMain(null);
			}
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}
	
	/**
	 * A new intent to the running activity re-reads the link fields and goes straight on, without
	 * the app-info request or the update notice.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		checkKakaoLinkUrl();
		startMain(null);
	}
	
	/**
	 * Keys for the separate preference file that remembers when the update notice was last shown.
	 */
	private static final String PREFERENCE_NAME_INTRO = "PREFERENCE_NAME_INTRO";
	private static final String PREFERENCE_KEY_INTRO_ALERT_DATE = "PREFERENCE_KEY_INTRO_ALERT_DATE";
	private static final String PREFERENCE_KEY_INTRO_ALERT_TIME = "PREFERENCE_KEY_INTRO_ALERT_TIME";
	
	//GCM===========================================================================
	//PUSH
	private void initPushSetting() {
    	// Push is on by default, and the setting is read from the same "Diet" file as the
    	// password.
    	boolean isPushOn = getSharedPreferences("Diet", Activity.MODE_PRIVATE)
    	.getBoolean("PREFERENCE_KEY_GCM_ONOFF", true);
    	
		if (isPushOn) {
	        // 매니페스트를 체크하여 ID값이 정확한지 체크
	        GCMRegistrar.checkDevice(this);
	        GCMRegistrar.checkManifest(this);
	        // An empty ID means this device is not yet registered for push, so registration is
	        // started. A non-empty ID is then sent to the app server in the background.
	        final String regId = GCMRegistrar.getRegistrationId(this);
	        LogUtil.d("gcm reg id = " + regId);
	        // 가져온 regID 값이 유효한지 체크
	        if (regId.equals("")) {
	            GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
	        } else {
	
	            // 이미 서버에 등록 되었는지 체크
	            if (GCMRegistrar.isRegisteredOnServer(this)) {
	                LogUtil.d( getString(R.string.gcm_is_already_registered_in_server) );
	
	                // Even when the server already has this device, it is registered again, so the
	                // server gets the current device ID and phone number.
	                new AsyncTask<Void, Void, Void>() {
	                    @Override
	                    protected Void doInBackground(Void... params) {
	                    	App application = (App)getApplication();
	                    	String phoneNum = "";
	                    	// If reading or encrypting the phone number fails, phoneNum stays
	                    	// empty and registration still goes ahead.
	                    	try {
	                    		phoneNum = new StringEncrypter(App.getContext().getString(R.string.phone_num_key), App.getContext().getString(R.string.phone_num_salt))
	                    		.encrypt(URLEncoder.encode(AndroidUtil.getPhoneNum(App.getContext()), "utf-8"));
	                    	} catch (Exception e){
	                    		
	                    	}
	                        ServerUtilities.register(IntroActivity.this, regId, 
	                        		AndroidUtil.getDeviceId(IntroActivity.this), "GOOGLE", phoneNum);
	                        return null;
	                    }
	                }.execute(null,null, null);
	            } else {
	                mRegisterTask = new AsyncTask<Void, Void, Void>() {
	
	                    @Override
	                    protected Void doInBackground(Void... params) {
	                    	App application = (App)getApplication();
	                    	String phoneNum = "";
	                    	try {
	                    		phoneNum = new StringEncrypter(App.getContext().getString(R.string.phone_num_key), App.getContext().getString(R.string.phone_num_salt))
	                    		.encrypt(URLEncoder.encode(AndroidUtil.getPhoneNum(App.getContext()), "utf-8"));
	                    	} catch (Exception e){
	                    		
	                    	}
	                        boolean registered = ServerUtilities.register(IntroActivity.this, regId,
	                        		AndroidUtil.getDeviceId(IntroActivity.this), "GOOGLE", phoneNum);
	
	                        // If the server registration fails, the device is also taken off push,
	                        // so an ID is not kept locally without the server knowing it.
	                        if (!registered) {
	                            GCMRegistrar.unregister(IntroActivity.this);
	                        }
	                        return null;
	                    }
	
	                    @Override
	                    protected void onPostExecute(Void result) {
	                        // Runs on the main thread once the background work ends, clearing the
	                        // reference so no finished task is kept.
	                        mRegisterTask = null;
	                    }
	
	                };
	                mRegisterTask.execute(null, null, null);
	            }
	        }
		}
    }
	
	/**
	 * Set only while the server registration task started by initPushSetting is pending.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask;
	//PUSH 끝========================================================================
}
