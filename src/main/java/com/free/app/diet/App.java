/*
 * Application subclass that sets up process-wide static state when the app starts: the application
 * Context, the Korean-locale flag, the external-storage working folders and the pedometer service
 * state. Other code reaches this state through static getters, so onCreate must run before any of
 * them is used. Login state is kept as a raw cookie string in SharedPreferences. setLogin writes
 * that string, and getCookieDtNickIdx and isLogin read it back. exit() finishes the known activity
 * singletons and ends the process only when the pedometer is switched off.
 */
package com.free.app.diet;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.androidquery.AQuery;
import com.free.app.diet.db.DBManager;
import com.free.app.diet.db.DBPassometerManager;
import com.free.app.diet.object.BannerDataResponse;
import com.free.app.diet.object.NewMenuDataResponse;
import com.elrotec.android.io.FileUtils;
import com.elrotec.android.util.LogUtil;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class App extends Application {

	public static final String APP_NAME = "Diet";
	public static final String CURRENT_MARKET = "GOOGLE";
	
	/**
	 * Assigned in onCreate. Every static helper below that reads preferences or starts services
	 * uses it, so they fail or return defaults before onCreate has run.
	 */
	private static Context context;
	private static File appDir;
	/**
	 * Volatile so a value written on the main thread in onCreate is visible to readers on other
	 * threads.
	 */
	public static volatile boolean isLangKr = false;
	
	/**
	 * Both paths are set together by makeAppFileDirectory and are null when external storage is
	 * not mounted.
	 */
	private static String dirPicturePath;
	private static String dirTmpPath;
	/**
	 * Cookie name that getCookieDtNickIdx searches for in the stored login cookie string.
	 */
	public static final String APP_COOKIE_DT_NICK_IDX = "Dt_NickIdx";
	
	
	// preference data
	public static final String PREFERENCE_NAME = "Diet";
	public static final String PREFERENCE_KEY_LOGIN_COOKIES = "PREFERENCE_KEY_LOGIN_COOKIES";
	/**
	 * Read with a default of true in both checkPassometerService and exit, so an unset key means
	 * the pedometer is on.
	 */
	public static final String PREFERENCE_KEY_PASSOMETER_ONOFF = "PREFERENCE_KEY_PASSOMETER_ONOFF";
	public static final String PREFERENCE_KEY_DIET_D_DAY = "PREFERENCE_KEY_DIET_D_DAY";
	public static final String PREFERENCE_KEY_PASSWORD_TEXT = "PREFERENCE_KEY_PASSWORD_TEXT"; 
	public static final String PREFERENCE_KEY_GCM_ONOFF = "PREFERENCE_KEY_GCM_ONOFF";
	public static final String PREFERENCE_KEY_GCM_LOG_YN = "PREFERENCE_KEY_GCM_LOG_YN";
	
	public static String APP_SHOP_URL = "";
	
	
	private static int memberGrade;
	private static int memberRegBoard;
	private static int memberRegReply;
	private static int memberRegAtten;
	
	@Override
	public void onCreate() {
		System.out.println("");
		System.out.println("Diet Application");
		System.out.println("");
		LogUtil.e("---------------------------------------------------");
		LogUtil.e("---------------------- Diet -----------------------");
		LogUtil.e("----------------------GOOGLE-----------------------");
		LogUtil.e("---------------------------------------------------");
		// Must come before checkPassometerService, which reads the static context.
		context = getApplicationContext();
		LogUtil.d("context = " + context);
		setLangKr();
		
		makeAppFileDirectory();
		checkPassometerService();
		new DBManager(this, "").close();  // DB 생성하기 위해...
		try{
			// Only logs screen metrics; the catch keeps a failure here from stopping the rest of
			// startup.
			DisplayMetrics displayMetrics = new DisplayMetrics ();
			WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE) ;
			wm.getDefaultDisplay().getMetrics(displayMetrics);
			LogUtil.i("displayMetrics.widthPixels = " + displayMetrics.widthPixels);
			LogUtil.i("displayMetrics.heightPixels = " + displayMetrics.heightPixels);
			LogUtil.i("displayMetrics.densityDpi = " + displayMetrics.densityDpi);
			LogUtil.i("displayMetrics.density = " + displayMetrics.density);
			LogUtil.i("displayMetrics.scaledDensity = " + displayMetrics.scaledDensity);
			LogUtil.i("displayMetrics.xdpi = " + displayMetrics.xdpi);
			LogUtil.i("displayMetrics.ydpi = " + displayMetrics.ydpi);
		}catch(Exception e){
			LogUtil.e(e);
		}

		super.onCreate();
	}
	
	public void onTerminate() {
		// 에뮬레이터에서만 호출됨
		System.out.println("onTerminate");
		super.onTerminate();
	}
	
	public void onLowMemory() {
		System.out.println("onLowMemory");
		super.onLowMemory();
	}

	public static Context getContext() {
		return context;
	}
	
	/**
	 * Creates <external storage>/Diet with picture and tmp subfolders and caches their absolute
	 * paths. The tmp folder is deleted and recreated on every call, so nothing in it outlives an
	 * app start, while picture is kept.
	 */
	public static void makeAppFileDirectory(){
		String sdState = Environment.getExternalStorageState();
		
		if(sdState.equals(Environment.MEDIA_MOUNTED)) {
			appDir = new File(Environment.getExternalStorageDirectory(), APP_NAME);
			if(!appDir.exists()) {
				appDir.mkdir();
			}
			File picture_dir = new File(appDir.getAbsoluteFile() + File.separator + "picture");
			if(!picture_dir.exists()) {
				picture_dir.mkdir();
			}
			File tmp_dir = new File(appDir.getAbsoluteFile() + File.separator + "tmp");
			FileUtils.deleteDir(tmp_dir.getAbsolutePath());
			if(!tmp_dir.exists()) {
				tmp_dir.mkdir();
			}
			dirPicturePath = picture_dir.getAbsolutePath();
			dirTmpPath = tmp_dir.getAbsolutePath();
			
		} else {
			// With no mounted storage all three cached values become null, and callers of the path
			// getters must handle null.
			appDir = null;
			dirPicturePath = null;
			dirTmpPath = null;
		}
	}
	
	/**
	 * When appDir is null the NullPointerException is caught and logged, so callers get null
	 * rather than an exception.
	 */
	public static String getAppFileDirPath() {
		String path = null;
		try{
			path = appDir.getAbsolutePath();
		}catch(Throwable e){
			LogUtil.e(e);
		}
		return path;
		
	}
	
	
	
	
	public static String getDirPicturePath() {
		return dirPicturePath;
	}
	
	public static String getDirTempPath() {
		return dirTmpPath;
	}
	
	public static void exit(){
		LogUtil.e("다이어트 앱 종료");
		
		// Same tmp folder that makeAppFileDirectory builds; if appDir is null the exception is
		// swallowed and shutdown continues.
		try{
			File appFile = new File(appDir.getAbsoluteFile() + File.separator + "tmp");
			FileUtils.deleteDir(appFile.getAbsolutePath());
		}catch(Throwable e){
			
		}
		
		try{
			// Each activity is finished in its own try so a failure with one does not skip the
			// others, and the static reference is cleared after finishing.
			if(IntroActivity.instance != null){
				IntroActivity.instance.finish();
				IntroActivity.instance = null;
			}
		}catch(Throwable e){}
		try{
			if(HomeActivity.instance != null){
				HomeActivity.instance.finish();
				HomeActivity.instance = null;
			}
		}catch(Throwable e){}
		try{
			if(MainActivity.instance != null){
				MainActivity.instance.finish();
				MainActivity.instance = null;
			}
		}catch(Throwable e){}
		
		try{
			SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
			boolean isPassometerOn = prefs.getBoolean(PREFERENCE_KEY_PASSOMETER_ONOFF, true);
			// The process is killed only when the pedometer is off; with the default true the
			// process stays alive after the activities close.
			if(isPassometerOn == false){
				DBPassometerManager.getInstance(context).close();
				android.os.Process.killProcess(android.os.Process.myPid());
			}else{
				LogUtil.i("만보계 동작 중이라 프로세스는 죽이지 않음.");
			}
		}catch(Exception e){
			LogUtil.e("kill Process exception = " + e);
		}

	}
	
	public static void checkPassometerService(){
		try{
			boolean isServiceRun = false;
			// Scans at most 100 running services for a class name equal to the same string used
			// below as the Intent action.
			ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningServiceInfo> runserviceinfo = manager.getRunningServices(100);
			for(ActivityManager.RunningServiceInfo info : runserviceinfo ){
				LogUtil.i("Service Name = " + info.service.getClassName());
				if( info.service.getClassName().equals("com.velviza.calorie140115.passometer.service") ){
					isServiceRun = true;
					break;
				}
			}
			
			
			SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
			// Missing key defaults to true here, so a fresh install starts the pedometer service;
			// exit() reads the same key with the same default, so with no stored value exit() keeps
			// the process alive.
			boolean isPassometerOn = prefs.getBoolean(PREFERENCE_KEY_PASSOMETER_ONOFF, true);
			LogUtil.i("isPassometerOn = " + isPassometerOn);
			LogUtil.i("isServiceRun = " + isServiceRun);
			// The service is started when wanted but not running, and stopped only when it is not
			// wanted; "wanted and already running" is left alone.
			if( isPassometerOn == true && isServiceRun == false){
				// 서비스 실행해야 하는데 실행 안되어 있으면!!!
				Intent intent = new Intent("com.velviza.calorie140115.passometer.service");
				context.startService(intent);
			}else if( isPassometerOn == false ){
				// 만보계가 꺼져 있으면 서비스를 멈춘다.
				try{ 
					Intent intent = new Intent("com.velviza.calorie140115.passometer.service");
					context.stopService(intent);
				}catch(Throwable e){
				}
			}
		}catch(Throwable e){
			LogUtil.e(e);
		}
	} // end checkPasssometerService
	
	
	
	/**
	 * Logged in means a Dt_NickIdx value could be pulled from the stored cookie string; any
	 * non-null result counts, including an empty one.
	 */
	public static boolean isLogin(){
		boolean isLogin = false;
		String dt_nick_idx = getCookieDtNickIdx();
		if(dt_nick_idx != null){
			isLogin = true;
		}
		return isLogin;
	}
	
	/**
	 * Passing null logs the user out by clearing WebView cookies and the stored string; a non-null
	 * value saves it and refreshes the open screens.
	 */
	public static void setLogin(String loginCookie){
		CookieSyncManager cookieSyncMngr=CookieSyncManager.createInstance(context);
		CookieManager cookieManager=CookieManager.getInstance();
		
		if(loginCookie == null){
			cookieManager.setAcceptCookie(true);
			cookieManager.removeSessionCookie();
			cookieManager.removeAllCookie();
		}
		
		// Runs in both cases, so the cleared or current cookie state is flushed before the
		// preference is written.
		cookieSyncMngr.sync();
		SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Writing null removes the key in SharedPreferences, which is why getCookieDtNickIdx then
		// returns null.
		editor.putString(PREFERENCE_KEY_LOGIN_COOKIES, loginCookie);
		editor.commit();
		// Logs only whether a value was saved, not the cookie itself.
		LogUtil.d("login cookie saved = " + (prefs.getString(PREFERENCE_KEY_LOGIN_COOKIES, null) != null));
		
		// HomeActivity reloads its default page only on login; nothing is done for it on logout.
		if(HomeActivity.instance != null){
			if(loginCookie != null){
				HomeActivity.instance.runOnUiThread(new Runnable(){
					@Override
					public void run() {
						try{
							HomeActivity.instance.loadDefaultPage();
						}catch(Throwable e){
							LogUtil.e(e);
						}
					}
				});
			}
		}
		
		
		
		try{
			// The quick view's profile icon and login text are toggled on the UI thread; on login,
			// member info is also requested again.
			if(MainActivity.instance != null && loginCookie != null){
				MainActivity.instance.runOnUiThread(new Runnable(){
					@Override
					public void run() {
						try{
							MainActivity.quickView.profileIconLayout.setVisibility(View.VISIBLE);
							MainActivity.quickView.loginTextView.setVisibility(View.GONE);
							MainActivity.quickView.netReqNewMemberInfo();
						}catch(Throwable e){
							LogUtil.e(e);
						}
					}
				});
			}else if(MainActivity.instance != null && loginCookie == null){
				MainActivity.instance.runOnUiThread(new Runnable(){
					@Override
					public void run() {
						try{
							MainActivity.quickView.profileIconLayout.setVisibility(View.GONE);
							MainActivity.quickView.loginTextView.setVisibility(View.VISIBLE);
						}catch(Throwable e){
							LogUtil.e(e);
						}
					}
				});
			}
		}catch(Exception e){
			LogUtil.e(e);
		}
		
	}
	
	/**
	 * Returns null when no cookie string is stored, when no segment mentions Dt_NickIdx, or when
	 * reading fails.
	 */
	public static String getCookieDtNickIdx(){
		String dt_nick_idx = null;
		try{
			SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
			String loginCookie = prefs.getString(PREFERENCE_KEY_LOGIN_COOKIES, null);
			LogUtil.i("loginCookie exists = " + (loginCookie != null));
			if(loginCookie != null){
				// For example "a=1; Dt_NickIdx=42; b=2" splits into "a=1", " Dt_NickIdx=42" and "
				// b=2". The second segment contains the name, the prefix is removed and trimming
				// gives "42".
				String[] cookies = loginCookie.split(";");
				LogUtil.i("cookies = " + (cookies == null ? null : cookies.length));
				for(String keyvalue : cookies){
					if(keyvalue.contains(APP_COOKIE_DT_NICK_IDX)){
						// replaceAll takes a regex, but this pattern has no special characters, so
						// it strips the literal text; the first matching segment wins.
						dt_nick_idx = keyvalue.replaceAll("Dt_NickIdx=", "").trim();
						break;
					}
				}
			}
		}catch(Throwable e){
			LogUtil.e(e);
		}
		return dt_nick_idx;
	}
	
	public static int getMemberGrade() {
		return memberGrade;
	}
	public static void setMemberGrade(int memberGrade) {
		App.memberGrade = memberGrade;
	}

	/**
	 * Static holder for a menu response shared across screens; it is null until setResponse is
	 * called.
	 */
	public static NewMenuDataResponse getResponse() {
		return response;
	}
	public static void setResponse(NewMenuDataResponse response) {
		App.response = response;
	}
	
	/**
	 * Static holder for a banner response, set and read from elsewhere through the accessors.
	 */
	private static BannerDataResponse requestResponse;

	public static BannerDataResponse getRequestResponse() {
		return requestResponse;
	}
	public static void setRequestResponse(BannerDataResponse requestResponse) {
		App.requestResponse = requestResponse;
	}
	private static NewMenuDataResponse response;
	
	
	
	/**
	 * Fills the url_banner_log string resource with the banner code, using format specifiers from
	 * the resource.
	 */
	public static void requestBannerLog(int bannerCode){
		LogUtil.d("requestBannerLog Start ----------------------------------");
		
		String url = String.format(context.getString(R.string.url_banner_log), bannerCode);
		LogUtil.d("app info url = " + url);
		AQuery aQuery = new AQuery(context);
		// No callback object is passed, so the request is fire-and-forget and its JSON reply is
		// not handled here.
		aQuery.ajax(url, JSONObject.class, null, "");
	}
	
	private void setLangKr(){
		// Only the language code is checked, so any Korean locale, whatever its region, sets the
		// flag.
		isLangKr = getResources().getConfiguration().locale.getLanguage().equals("ko");
	}


	/**
	 * Member counters are plain static fields with no persistence; they start at 0 in each process
	 * and hold whatever the last setter call stored.
	 */
	public static int getMemberRegBoard() {
		return memberRegBoard;
	}
	public static void setMemberRegBoard(int memberRegBoard) {
		App.memberRegBoard = memberRegBoard;
	}
	
	public static int getMemberRegReply() {
		return memberRegReply;
	}
	public static void setMemberRegReply(int memberRegReply) {
		App.memberRegReply = memberRegReply;
	}
	
	public static int getMemberRegAtten() {
		return memberRegAtten;
	}
	public static void setMemberRegAtten(int memberRegAtten) {
		App.memberRegAtten = memberRegAtten;
	}
}
