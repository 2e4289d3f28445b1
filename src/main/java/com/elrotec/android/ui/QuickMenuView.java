/*
 * Builds a quick menu panel on top of the main screen and sends each tap to an activity, a
 * main-screen tab, a community page URL, a mail composer or a browser. All buttons share one click
 * handler, and most branches call finish() first, which hides the main activity's overlay and then
 * this view. On creation it reads the step-counter preference and fills the step and calorie line.
 * It also asks the server for the member profile (only when logged in) and for two menu URLs. Both
 * replies arrive asynchronously and fill fields that later clicks read. Two public reset methods
 * clear stored profile or diary data and the D-day preference.
 */
package com.elrotec.android.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.RemoteException;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.free.app.diet.AccountActivity;
import com.free.app.diet.App;
import com.free.app.diet.CalendarActivity;
import com.free.app.diet.CommunityActivity;
import com.free.app.diet.MainActivity;
import com.free.app.diet.MemberInfoActivity;
import com.free.app.diet.ProfileActivity;
import com.free.app.diet.R;
import com.free.app.diet.SetupActivity;
import com.free.app.diet.StatisGraphActivity;
import com.free.app.diet.db.DBManager;
import com.free.app.diet.object.DateObject;
import com.free.app.diet.object.NewMenuberInfo;
import com.free.app.diet.object.ProfileObject;
import com.free.app.diet.object.QuickMenuUrlInfo;
import com.free.app.diet.service.PassometerService;
import com.google.gson.Gson;
import com.elrotec.android.io.FileUtils;
import com.elrotec.android.security.StringEncrypter;
import com.elrotec.android.util.AndroidUtil;
import com.elrotec.android.util.DialogUtils;
import com.elrotec.android.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class QuickMenuView extends RelativeLayout implements View.OnClickListener{
    
    private ImageButton homeImageButton;                // 메인
    private ImageButton backImageButton;                // 뒤로가기
    private ImageButton setupImageButton1;               // 설정
    public RelativeLayout profileIconLayout;    // 아이콘
    private ImageButton quickImageButton1;              // 체중관리
    private ImageButton quickImageButton2;		        // 그래프
    private ImageButton quickImageButton3;	            // 회원정보
    private ImageButton quickImageButton4;		        // 요가
    private ImageButton quickImageButton5;	            // 건강정보
    private ImageButton quickImageButton6;	            // 사진
    private ImageButton quickImageButton7;	            // 커뮤니티
    private ImageButton quickImageButton8;	            // 자유게시판
    private ImageButton quickImageButton9;              // 다이어트 수기
    private ImageButton quickImageButton10;             // 회원혜택
    private ImageButton quickImageButton11;             // Q&A
    private ImageButton quickImageButton12;             // e-shop
    private ImageButton passometerSetButton;  // 만보기 설정 버튼
    private RelativeLayout passometerRootLayout;  // 만보기 root 레이아웃
    private RelativeLayout passometerLayout;  // 만보기 레이아웃
    private TextView passometerTextView;  // 만보기 text view
    public TextView loginTextView;          // 로그인
    TextView nicknameTextView;		        // 닉네임
    ImageView profileIconView;	        // 아이콘뷰
    
    /**
     * Static, so all instances share one pair; each init reloads both animations, and the most
     * recent load wins.
     */
    private static Animation aniShow = null;
    private static Animation aniHide = null;
    Activity context;

    /**
     * Ordered from grade 5 down to grade 1, and looked up with index grade-1: grade 1 shows
     * icn_grade_5 and grade 3 shows icn_grade_3.
     */
    static final int[] GRADE_IMAGE_RES_ID = {R.drawable.icn_grade_5, R.drawable.icn_grade_4, R.drawable.icn_grade_3, R.drawable.icn_grade_2, R.drawable.icn_grade_1};
    ImageView gradeIconView;    // 아이콘뷰
    
    NewMenuberInfo newMemberInfo;       //회원 정보
    /**
     * Filled from a string resource in init, without the server, so the free-board button has an
     * address even if netReqMenuUrl fails.
     */
    private String quickImageButton8MoveUrl = "";    // 자유게시판의 주소
    
    // 퀵메뉴 설정 정보
    QuickMenuUrlInfo quickMenuUrlInfo;   
    /**
     * Both URLs stay empty strings until netReqMenuUrl succeeds; a tap before that passes "" to
     * CommunityActivity.onUrlLoad.
     */
    String quickImageButton9MoveUrl = "";    // 다이어트수기
    String quickImageButton10MoveUrl = "";    // 회원혜택
    
    /**
     * Cached copy of the preference; initPassometer reloads it and setPassometerTextView reads it.
     */
    private boolean isPassometerOn;             // 만보기 설정
    
    /**
     * Each constructor needs an Activity rather than a plain Context, because init keeps it for
     * runOnUiThread and startActivity.
     */
    public QuickMenuView(Activity context) {
        super(context);
    	init(context);
    }

    public QuickMenuView(Activity context, AttributeSet attrs) {
        super(context, attrs);
    	init(context);
    }

    public QuickMenuView(Activity context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    	init(context);
    }
    
	/**
	 * Order matters: the layout must be inflated before findViewById can find children, and every
	 * view must be found before its listener is set. Any Throwable is only logged, so a failure
	 * can leave the menu partly wired.
	 */
	public void init(Activity context){
		this.context = context;
		try{	
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	// attachToRoot is true, so the inflated children become children of this view and
        	// findViewById on this view finds them.
        	inflater.inflate(R.layout.quick_menu_view, this, true);
        	
        	aniShow = AnimationUtils.loadAnimation(context, R.anim.quick_menu_show);
    		aniHide = AnimationUtils.loadAnimation(context, R.anim.quick_menu_hide);
	        	
        	homeImageButton = (ImageButton)findViewById(R.id.homeImageButton);
        	backImageButton = (ImageButton)findViewById(R.id.backImageButton);
        	setupImageButton1 = (ImageButton)findViewById(R.id.setupImageButton1);
        	profileIconLayout = (RelativeLayout)findViewById(R.id.profileIconLayout);
        	gradeIconView = (ImageView)findViewById(R.id.gradeIconView);
        	profileIconView = (ImageView)findViewById(R.id.profileIconView);
        	loginTextView = (TextView)findViewById(R.id.loginTextView);
        	nicknameTextView = (TextView)findViewById(R.id.nicknameTextView);
        	quickImageButton1 = (ImageButton)findViewById(R.id.quickImageButton1);
        	quickImageButton2 = (ImageButton)findViewById(R.id.quickImageButton2);
        	quickImageButton3 = (ImageButton)findViewById(R.id.quickImageButton3);
        	quickImageButton4 = (ImageButton)findViewById(R.id.quickImageButton4);
        	quickImageButton5 = (ImageButton)findViewById(R.id.quickImageButton5);
        	quickImageButton6 = (ImageButton)findViewById(R.id.quickImageButton6);
        	quickImageButton7 = (ImageButton)findViewById(R.id.quickImageButton7);
        	quickImageButton8 = (ImageButton)findViewById(R.id.quickImageButton8);
        	quickImageButton9 = (ImageButton)findViewById(R.id.quickImageButton9);
        	quickImageButton10 = (ImageButton)findViewById(R.id.quickImageButton10);
        	quickImageButton11 = (ImageButton)findViewById(R.id.quickImageButton11);
        	quickImageButton12 = (ImageButton)findViewById(R.id.quickImageButton12);
        	passometerSetButton = (ImageButton)findViewById(R.id.passometerSetButton);
        	passometerRootLayout = (RelativeLayout)findViewById(R.id.passometerRootLayout);
        	passometerLayout = (RelativeLayout)findViewById(R.id.passometerLayout);
        	passometerTextView = (TextView)findViewById(R.id.passometerTextView);
        	
        	homeImageButton.setOnClickListener(this);
        	backImageButton.setOnClickListener(this);
        	setupImageButton1.setOnClickListener(this);
        	profileIconLayout.setOnClickListener(this);
        	loginTextView.setOnClickListener(this);
        	quickImageButton1.setOnClickListener(this);
        	quickImageButton2.setOnClickListener(this);
        	quickImageButton3.setOnClickListener(this);
        	quickImageButton4.setOnClickListener(this);
        	quickImageButton5.setOnClickListener(this);
        	quickImageButton6.setOnClickListener(this);
        	quickImageButton7.setOnClickListener(this);
        	quickImageButton8.setOnClickListener(this);
        	quickImageButton9.setOnClickListener(this);
        	quickImageButton10.setOnClickListener(this);
        	quickImageButton11.setOnClickListener(this);
        	quickImageButton12.setOnClickListener(this);
        	passometerSetButton.setOnClickListener(this);
        	passometerRootLayout.setOnClickListener(this);
        	
        	// When logged out, the profile block is hidden and the login link is shown. When
        	// logged in, the profile block stays and its icon, grade and nickname are filled when
        	// the server replies.
        	if(App.isLogin()){
        		netReqNewMemberInfo();
        	}else{
        		profileIconLayout.setVisibility(View.GONE);
        		loginTextView.setVisibility(View.VISIBLE);
        	}
        	
        	initPassometer();
        	setPassometerTextView();
        	quickImageButton8MoveUrl = context.getString(R.string.url_quick_menu_free_board);
        	// This and netReqNewMemberInfo each show the loading dialog, and each callback hides
        	// it in its finally block.
        	netReqMenuUrl();
        	
		}catch(Throwable th){
			LogUtil.e(th);
		}
	}

	@Override
	public void onClick(View view){
		// Matches the tapped view against the stored fields in order, and the first match wins.
		// Views that match no branch are ignored.
		if(view.equals(homeImageButton)){
			finish();
			if(MemberInfoActivity.instance != null)
					MemberInfoActivity.instance.finish();		
			// Relies on MainActivity.instance being set; tab 0 is the main tab, chosen after the
			// member info screen is closed.
			MainActivity.instance.getTabHost().setCurrentTab(0);
		}else if(view.equals(backImageButton)){
			animationFinish();
		}else if(view.equals(setupImageButton1)){
			finish();
			context.startActivity(new Intent(context, SetupActivity.class));
		}else if(view.equals(profileIconLayout)){
			finish();
			if(App.isLogin()){
				if(MemberInfoActivity.instance != null)
					MemberInfoActivity.instance.finish();
				context.startActivity(new Intent(context, MemberInfoActivity.class));
			}else{
				if(AccountActivity.instance != null)
					AccountActivity.instance.finish();
				context.startActivity(new Intent(context, AccountActivity.class));
			}
			finish();
		}else if(view.equals(loginTextView)){
			finish();
			if(AccountActivity.instance != null)
				AccountActivity.instance.finish();
			context.startActivity(new Intent(context, AccountActivity.class));
		}else if(view.equals(quickImageButton1)){
			finish();
			Intent intent = new Intent(context, ProfileActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			context.startActivity(intent);
		}else if(view.equals(quickImageButton2)){
			finish();
			Calendar cal = Calendar.getInstance();
			LogUtil.d("오늘 : " + cal.get(cal.YEAR) + (cal.get(cal.MONTH) + 1) + cal.get(cal.DATE));

			DateObject dateObject = new DateObject();
			dateObject.setYear(cal.get(cal.YEAR));
			// Calendar.MONTH is zero-based, so it is passed through unchanged while the log line
			// adds 1. With day 1, the graph opens at the first day of the current month; in March
			// this gives month 2, day 1.
			dateObject.setMonth(cal.get(cal.MONTH));
			dateObject.setDay(1);
			
			Intent intent = new Intent(context, StatisGraphActivity.class);
			intent.putExtra("INTENT_EXTRA_DATE_OBJECT", dateObject);	
			context.startActivity(intent);
		}else if(view.equals(quickImageButton3)){
			finish();
			if(App.isLogin()){
				if(MemberInfoActivity.instance != null)
					MemberInfoActivity.instance.finish();
				context.startActivity(new Intent(context, MemberInfoActivity.class));
			}else{
				if(AccountActivity.instance != null)
					AccountActivity.instance.finish();
				context.startActivity(new Intent(context, AccountActivity.class));
			}
		}else if(view.equals(quickImageButton4)){
			finish();
			if(MemberInfoActivity.instance != null)
				MemberInfoActivity.instance.finish();
			MainActivity.instance.getTabHost().setCurrentTab(1);
		}else if(view.equals(quickImageButton5)){
			finish();
			if(MemberInfoActivity.instance != null)
				MemberInfoActivity.instance.finish();
			MainActivity.instance.getTabHost().setCurrentTab(2);
		}else if(view.equals(quickImageButton6)){
			finish();
			if(MemberInfoActivity.instance != null)
				MemberInfoActivity.instance.finish();
			MainActivity.instance.getTabHost().setCurrentTab(3);
		}else if(view.equals(quickImageButton7)){
			finish();
			if(MemberInfoActivity.instance != null)
				MemberInfoActivity.instance.finish();
			MainActivity.instance.getTabHost().setCurrentTab(4);
		}else if(view.equals(quickImageButton8)){
			finish();
			if(MemberInfoActivity.instance != null)
				MemberInfoActivity.instance.finish();
			// The community tab (index 4) is selected before its URL is loaded, so
			// CommunityActivity.instance must already exist when this runs.
			MainActivity.instance.getTabHost().setCurrentTab(4);
			CommunityActivity.instance.onUrlLoad(quickImageButton8MoveUrl);		
		}else if(view.equals(quickImageButton9)){
			finish();
			if(MemberInfoActivity.instance != null)
				MemberInfoActivity.instance.finish();
			MainActivity.instance.getTabHost().setCurrentTab(4);
			// Uses the URL that netReqMenuUrl received; button 10 below works the same way with
			// the second URL.
			CommunityActivity.instance.onUrlLoad(quickImageButton9MoveUrl);		
		}else if(view.equals(quickImageButton10)){
			finish();
			if(MemberInfoActivity.instance != null)
				MemberInfoActivity.instance.finish();
			MainActivity.instance.getTabHost().setCurrentTab(4);
			CommunityActivity.instance.onUrlLoad(quickImageButton10MoveUrl);		
		}else if(view.equals(quickImageButton11)){
			finish();
			Uri uri = Uri.parse("mailto:help@mail.example");
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			// The subject joins the app name and the subject string in brackets, for example
			// "[AppName Subject ]", with the space before the closing bracket kept.
			it.putExtra(Intent.EXTRA_SUBJECT, "[" + context.getString(R.string.app_name) + " " + context.getString(R.string.quick_menu_mail_subject) + " ]");
			context.startActivity(it);   
		}else if(view.equals(passometerSetButton)){
			finish();
			context.startActivity(new Intent(context, SetupActivity.class));
		}else if(view.equals(passometerLayout) || view.equals(passometerRootLayout)){
			finish();
			context.startActivity(new Intent(context, SetupActivity.class));
		}else if(view.equals(quickImageButton12)){
			// This branch does not call finish(), so the menu stays visible while the browser
			// opens.
			if(App.APP_SHOP_URL != ""){
				Intent intent = new Intent(Intent.ACTION_VIEW);
	        	intent.setData(Uri.parse(App.APP_SHOP_URL));
	        	context.startActivity(intent);
			}
		}
	}
	
	/**
	 * Closes the menu with the hide animation. The overlay is hidden on the UI thread, and any
	 * exception from posting that work is swallowed so the view is still hidden.
	 */
	private void animationFinish(){
		try {
			context.runOnUiThread(new Runnable() {
					public void run() {
						MainActivity.transperLayout.setVisibility(View.GONE);
					}
				});
		} catch (Exception e) {			
		}
		setVisibility(View.GONE);
		startAnimation(aniHide);
	}
	
	/**
	 * Closes only this menu, not the hosting activity: it hides the main overlay on the UI thread,
	 * then sets GONE through the overridden setVisibility.
	 */
	private void finish(){
		try {
			context.runOnUiThread(new Runnable() {
					public void run() {
						MainActivity.transperLayout.setVisibility(View.GONE);
					}
				});
		} catch (Exception e) {			
		}
		setVisibility(View.GONE);
	}
	
	/**
	 * Skips the request and shows a dialog when the network state is UNKNOWN. Otherwise it posts
	 * the cookie's Dt_NickIdx and fills the profile block in the callback. A non-200 status or a
	 * result other than "Y" is thrown on purpose so that the shared catch shows the error dialog.
	 */
	public void netReqNewMemberInfo(){
		try{
			if(AndroidUtil.getNetworkState(context) != NetworkInfo.State.UNKNOWN){
				LoadingDialog.show(context, true);
				String url = context.getString(R.string.server_url_mobile_newMemberInfoXml);
				LogUtil.d("app info url = " + url);
				Map<String, String> params = new HashMap<String, String>();
				params.put("Dt_NickIdx", App.getCookieDtNickIdx());
				LogUtil.d("params.toString() = " + params.toString());
				new AQuery(this).ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>() {
					public void callback(String url, JSONObject object, AjaxStatus status) {
						try {
							LogUtil.d("url = " + url + "\nobject = " + object);
							LogUtil.d(status);
							if (status.getCode() == 200) {
								// If status is 200 but the body is null, object.toString() throws,
								// and that lands in the catch and error dialog.
								newMemberInfo = new Gson().fromJson(object.toString(), NewMenuberInfo.class);
								LogUtil.d("info = " + newMemberInfo.toString());
								if(newMemberInfo.getResult().equalsIgnoreCase("Y")){
									// 조회에 성공 하면
									
									// 프로필 이미지 셋팅
									if(newMemberInfo.getThumbnailUrl().contains("http")){
										// The thumbnail is loaded only when its URL contains
										// "http". AQuery's arguments here turn off the memory
										// cache and keep the file cache.
										new AQuery(QuickMenuView.this).id(profileIconView).image(newMemberInfo.getThumbnailUrl(), false, true);
									}
									
									// 등급 설정								
									int grade = Integer.parseInt(newMemberInfo.getMemberGrade());
									App.setMemberGrade(grade);
									gradeIconView.setImageResource(GRADE_IMAGE_RES_ID[grade-1]);
									
									// 닉네임 설정
									StringEncrypter encrypter = new StringEncrypter(App.getContext().getString(R.string.encrypt_key), App.getContext().getString(R.string.encrypt_salt));
									LogUtil.d("encrypter.decrypt(info.getNickName()) = " + encrypter.decrypt(newMemberInfo.getNickName()));
									nicknameTextView.setText(encrypter.decrypt(newMemberInfo.getNickName()));
									
								}else{
									throw new RemoteException("결과 값 N");
								}
							} else {
								throw new IOException("서버 응답 오류.");
							}
						} catch (Exception e) {
							LogUtil.e(e);
							DialogUtils.showDialog(context,
									context.getString(R.string.dialog_info),
									context.getString(R.string.error_app_info),
									context.getString(R.string.dialog_ok));
						} finally{
								LoadingDialog.hide();
						}
					}
				});
			}else{
				DialogUtils.simpleDialog(context, context.getString(R.string.dialog_network_unknown));
			}
		}catch(Exception e){
			LogUtil.e(e);
			Toast.makeText(context, context.getString(R.string.error_app_info), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Sends a request without parameters. On status 200 it stores the two returned URLs for
	 * buttons 9 and 10. Failures show the same error dialog, and the loading dialog is hidden in
	 * every callback path.
	 */
	private void netReqMenuUrl(){
		try{
			if(AndroidUtil.getNetworkState(context) != NetworkInfo.State.UNKNOWN){
				LoadingDialog.show(context, true);
				String url = context.getString(R.string.url_quick_menu);
				LogUtil.d("app info url = " + url);
				new AQuery(this).ajax(url, JSONObject.class, new AjaxCallback<JSONObject>() {
					public void callback(String url, JSONObject object, AjaxStatus status) {
						try {
							LogUtil.d("url = " + url + "\nobject = " + object);
							LogUtil.d(status);
							if (status.getCode() == 200) {
								quickMenuUrlInfo = new Gson().fromJson(object.toString(), QuickMenuUrlInfo.class);
								LogUtil.d("info = " + quickMenuUrlInfo.toString());
								
								quickImageButton9MoveUrl = quickMenuUrlInfo.getQuickMenuUrl1();
								quickImageButton10MoveUrl = quickMenuUrlInfo.getQuickMenuUrl2();
							} else {
								throw new IOException("서버 응답 오류.");
							}
						} catch (Exception e) {
							LogUtil.e(e);
							DialogUtils.showDialog(context,
									context.getString(R.string.dialog_info),
									context.getString(R.string.error_app_info),
									context.getString(R.string.dialog_ok));
						} finally{
								LoadingDialog.hide();
						}
					}
				});
			}else{
				DialogUtils.simpleDialog(context, context.getString(R.string.dialog_network_unknown));
			}
		}catch(Exception e){
			LogUtil.e(e);
			Toast.makeText(context, context.getString(R.string.error_app_info), Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * Reads the same "Diet" preferences file that the reset methods write; when the key is missing
	 * the counter counts as off.
	 */
	public void initPassometer(){
		// 만보기 설정값 설정
		isPassometerOn = context.getSharedPreferences("Diet", Context.MODE_PRIVATE).getBoolean(
				"PREFERENCE_KEY_PASSOMETER_ONOFF", false);
	}
	
	public void setPassometerTextView(){
		if(isPassometerOn){
			passometerSetButton.setVisibility(View.GONE);
			passometerLayout.setVisibility(View.VISIBLE);
			String textStep = "<font color='#ececec'>" + PassometerService.getWorkStep() + context.getString(R.string.ui_step) + " | " + "</font>";
			// Calories are steps times 0.0334, truncated to int: 1000 steps gives 33.4, shown as
			// 33kcal. Both numbers are read once, so the text changes only when this method runs
			// again.
			String textCalorie = "<font color='#96dfc4'>" + (int)((float)PassometerService.getWorkStep() * 0.0334F) + "kcal" +"</font>";
			passometerTextView.setText(Html.fromHtml(textStep + textCalorie), TextView.BufferType.SPANNABLE);
		}else{
			// When the counter is off, only the button leading to SetupActivity is shown.
			passometerSetButton.setVisibility(View.VISIBLE);
			passometerLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Deletes the profile file and ignores the delete result. It clears the D-day by storing an
	 * empty string, not by removing the key. The calendar screen is refreshed only if it currently
	 * exists.
	 */
	public void resetProfile(){
		try{
			// 프로파일 삭제
			File file = new File(ProfileObject.getProfilePath());
			file.delete();
			
			// D-DAY 예약 설정 삭제
			SharedPreferences prefence = context.getSharedPreferences("Diet", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefence.edit();
			editor.putString("PREFERENCE_KEY_DIET_D_DAY", "");
		 	editor.commit();
				
			// Diary를 파일 갱신
			if(CalendarActivity.instance != null)
				CalendarActivity.instance.setLayoutRefresh();
		}catch(Throwable th){
			LogUtil.e(th);
		}
	}
	
	public void resetDiary(){
		try{
			// DB에 설정 파일 삭제
			DBManager dbManager = new DBManager(context, null);
			// The tables are dropped before close(), so the manager stays open for all three
			// drops.
			dbManager.dropDailyTables();
			dbManager.dropMyCalorieTable();
			dbManager.dropSearchCalorie();
			dbManager.close();
			
			// 사진 첨부 폴더 삭제
			File deleteFolder = new File(App.getDirPicturePath());
			// The picture folder is removed only when it exists, so a missing folder is not an
			// error.
			if(deleteFolder != null && deleteFolder.exists())
				FileUtils.deleteDir(deleteFolder.getAbsolutePath());
			
			// D-DAY 예약 설정 삭제
			SharedPreferences pref = context.getSharedPreferences("Diet", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("PREFERENCE_KEY_DIET_D_DAY", "");
		 	editor.commit();
				
			// Diary를 파일 갱신
			if(CalendarActivity.instance != null)
				CalendarActivity.instance.setLayoutRefresh();
		}catch(Throwable th){
			LogUtil.e(th);
		}
	}

	/**
	 * Each time the menu is shown, the counter preference is read again and the line redrawn
	 * before super makes the view visible. This way a change made in SetupActivity appears at
	 * once.
	 */
	@Override
	public void setVisibility(int visibility) {
		if(visibility == View.VISIBLE){
			initPassometer();
			setPassometerTextView();
		}
		super.setVisibility(visibility);
	}
}
