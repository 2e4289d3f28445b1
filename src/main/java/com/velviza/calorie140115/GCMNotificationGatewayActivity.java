/*
 * Handles a tap on a push notification: it reports the open to the server once per push, forwards
 * the user to the linked destination, and finishes without showing UI. The report is sent once
 * because of PREFERENCE_KEY_GCM_LOG_YN, which GCMIntentService clears for each incoming push and
 * onCreate sets after sending the log request.
 */
package com.velviza.calorie140115;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.free.app.diet.IntroActivity;
import com.elrotec.android.util.LogUtil;

import java.util.List;

import org.json.JSONObject;

public class GCMNotificationGatewayActivity extends Activity  
{	
	private final static String TAG = "[GCMNotificationGatewayActivity]";	

	Intent pushIntent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		SharedPreferences appData = this.getSharedPreferences("Diet", Activity.MODE_PRIVATE);
		boolean isSubmited = appData.getBoolean("PREFERENCE_KEY_GCM_LOG_YN", false);	
		
		pushIntent = getIntent();
		// The flag defaults to false, so the log is also sent when it was never written.
		if(isSubmited==false){
			int pushId = pushIntent.getIntExtra("pushId", 0);
			
			LogUtil.d("로그저장 : " + pushId);		
			
			AQuery agent = new AQuery(this);
			String url = String.format(getString(R.string.url_saved_push_log), pushId);
			// AQuery calls connectedPushLogResult by name with the JSON reply once the request
			// completes.
			agent.ajax(url, JSONObject.class, this,"connectedPushLogResult");			

			SharedPreferences appData2 = this.getSharedPreferences("Diet", Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = appData2.edit();
			editor.putBoolean("PREFERENCE_KEY_GCM_LOG_YN", true);
			editor.commit();
		}
		
		int pushId = pushIntent.getIntExtra("pushId", 0);
		String linkType = pushIntent.getStringExtra("linkType");
		String linkUrl = pushIntent.getStringExtra("linkUrl");

		LogUtil.d("linkType:"+linkType);
		LogUtil.d("linkUrl:"+linkUrl);
		LogUtil.d("pushId:"+pushId);

		// A pageLink type reopens the intro screen. Otherwise, a link whose id query parameter
		// names an installed package launches that app, and any other link is opened with
		// ACTION_VIEW.
		Intent intent = null ;
		//linkType : pageLink일때는 페이지 이동 
		if (null != linkType && linkType.equalsIgnoreCase("pageLink")){
			intent = new Intent(GCMNotificationGatewayActivity.this,  IntroActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			LogUtil.d("메인으로 이동 : " + linkType + " | " + linkUrl);
		}else if(null != linkUrl && pagkageCheck(Uri.parse(linkUrl).getQueryParameter("id"))){
			intent = getPackageManager().getLaunchIntentForPackage(Uri.parse(linkUrl).getQueryParameter("id"));
			LogUtil.d("노설치 실행 : " + linkType + " | " + linkUrl);
		}else{
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
			intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK 
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
			LogUtil.d("노설치 되어있음 고고 : " + linkType + " | " + linkUrl);
		}
		
		// Launch failures, such as no activity for the link or a null launch intent, are ignored.
		try {
			startActivity(intent);
		}catch (Exception e){
		}

		finish();
				
	}
	
	/**
	 * Scans the installed applications one by one; a null name matches nothing, so it returns
	 * false.
	 */
	private boolean pagkageCheck(String packagename){
		PackageManager pm = getPackageManager();
		List<ApplicationInfo> al =  pm.getInstalledApplications(0);
		int size = al.size();
		boolean isExist = false;
			for(int i = 0 ; i < size  ; i++){
				if( al.get(i).packageName.equals( packagename )){
					isExist = true;
					break;
				}
			}
		return isExist;
	}

	public void connectedPushLogResult(String url, JSONObject json, AjaxStatus status) {
		LogUtil.d("url = " + url + ", json = " + json);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.d( "onDestroy(); ");
	}

	
	
}
